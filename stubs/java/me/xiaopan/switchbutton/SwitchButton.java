// Stand-in for SwitchButton (me.xiaopan:switchbutton), not served by Maven Central: the platform
// Switch (a CompoundButton) gives the on/off toggle, checked state and change listener the callers use.
package me.xiaopan.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
