// Stand-in for the Material date picker's calendar, which can't be had here.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class l_2 {
    /** The month list. */
    public RecyclerView a0;
}
