/*
 * An empty activity with no layout or behavior of its own.
 */
package com.melvolix.gmterminal.sidemenuActivity;

import androidx.appcompat.app.AppCompatActivity;

public class WifiActivity extends AppCompatActivity {
}
