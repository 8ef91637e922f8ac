/*
 * Makes a PassGuardEdit a password field with long-press turned off. When a regex is given, it
 * also attaches a focus listener that marks a format mismatch once the field loses focus.
 */
package cn.mirero.processor;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.passguard.PassGuardEdit;

/**
 * 密码输入框设置：密码方式输入、不可长按复制；给出格式正则时，失去焦点后校验并提示.
 */
public final class PassGuardHelper {

	private PassGuardHelper() {
	}

	public static void setup(final PassGuardEdit edit, final String matchRegex) {
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edit.setLongClickable(false);
		// With a null or empty regex no listener is set, so no format check ever runs.
		if (TextUtils.isEmpty(matchRegex)) {
			return;
		}
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = edit.getText().toString();
				// An empty field is never flagged, and the whole text must match because
				// String.matches anchors at both ends.
				if (!hasFocus && text.length() > 0 && !text.matches(matchRegex)) {
					edit.setError("密码格式不正确");
				}
			}
		});
	}
}
