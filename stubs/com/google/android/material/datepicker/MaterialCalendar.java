// Stand-in for the Material date picker's calendar, which can't be had here.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialCalendar {
    /** The month list. */
    public RecyclerView recyclerView;
}
