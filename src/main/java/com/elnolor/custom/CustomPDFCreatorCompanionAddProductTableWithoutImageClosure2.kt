package com.elnolor.custom

import android.app.ProgressDialog
import android.content.Context
import kotlin.jvm.internal.Lambda

internal class CustomPDFCreatorCompanionAddProductTableWithoutImageClosure2(
    private val dialog: ProgressDialog,
    private val progressValue: Int,
    private val progressIncrement: Int
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(context: Context) {
        dialog.incrementProgressBy(progressValue + progressIncrement)
    }
}
