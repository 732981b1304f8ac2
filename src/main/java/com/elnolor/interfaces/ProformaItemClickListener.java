/*
 * Declares one callback that delivers a Proforma together with its int position to the
 * implementer.
 */
package com.elnolor.interfaces;

import com.elnolor.DataBase.Proforma;

public interface ProformaItemClickListener {
    void onItemClick(Proforma pro, int position);
}
