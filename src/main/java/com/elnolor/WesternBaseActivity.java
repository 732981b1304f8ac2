/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.elnolor;

import androidx.appcompat.app.AppCompatActivity;

public class WesternBaseActivity extends AppCompatActivity {
}
