// Stand-in for the angads25 toggle library (com.github.angads25:toggle 1.1.0, not served by any registry):
// called when the user switches a ToggleableView.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
