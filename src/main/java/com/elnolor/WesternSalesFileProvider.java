/*
 * FileProvider subclass that adds nothing and uses the inherited file serving.
 */
package com.elnolor;

import androidx.core.content.FileProvider;

public class WesternSalesFileProvider extends FileProvider {
}
