// Stand-in for Material's SwipeDismissBehavior, which can't be had here.
package com.google.android.material.behavior;

import drag.DragHelper;

public class SwipeDismissBehavior {
    public DragHelper viewDragHelper;
}
