/*
 * Collects a six-character code through one EditText and mirrors its length into six TextView
 * boxes. Every text change runs setTextValue, which marks the filled boxes and, at exactly six
 * characters, passes MD5.MD5 of the text, lowercased, to the registered
 * SecurityEditCompleListener. getText returns that same hashed form at any length, and
 * clearSecurityEdit empties both the field and the boxes.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.utils.BasicUiUtils;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.kingwishes.R;

public class SecurityPasswordEditText extends RelativeLayout{
    private View contentView;
    private LayoutInflater inflater;
    private EditText mEditText;
    private TextView oneTextView,twoTextView,threeTextView,fourTextView,fiveTextView,sixTextView;
    TextView [] textViews;
    /**
     * Only the attribute constructor exists, so the view has to be created with attributes, as it
     * is when inflated from layout XML.
     */
    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initWidget();
    }
     private void initWidget() {
         // Inflated without a parent, which drops the root's layout attributes, so it is added
         // below with explicit full-width, wrap-height parameters.
         contentView = inflater.inflate(R.layout.password, null);
         mEditText = (EditText) contentView.findViewById(R.id.sdk2_pwd_edit_simple);
         mEditText.setFocusable(true);
         mEditText.setFocusableInTouchMode(true);
         mEditText.requestFocus();
         mEditText.requestFocusFromTouch();
         oneTextView = (TextView) contentView.findViewById(R.id.one);
         twoTextView = (TextView) contentView.findViewById(R.id.two);
         threeTextView = (TextView) contentView.findViewById(R.id.three);
         fourTextView = (TextView) contentView.findViewById(R.id.four);
         fiveTextView = (TextView) contentView.findViewById(R.id.five);
         sixTextView = (TextView) contentView.findViewById(R.id.six);
         LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
         mEditText.addTextChangedListener(mTextWatcher);
         // Array order is box order: index 0 shows the first character.
         textViews = new TextView[]{oneTextView, twoTextView, threeTextView, fourTextView, fiveTextView,sixTextView};
         addView(contentView, layoutParams);
    }

     TextWatcher mTextWatcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
         }
         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
         }
         @Override
         public void afterTextChanged(Editable editable) {
                 setTextValue();
         }
     };

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override  public boolean onKey(View v, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP;
        }
    };
    private void setTextValue(){
        // Each box shows "1" per entered character rather than the character itself; for example,
        // four characters fill boxes 0 to 3 and blank boxes 4 and 5.
        int length = mEditText.getText().toString().length();
        for(int i=0;i<textViews.length;i++){
            if(i < length){
                textViews[i].setText("1");
            }else{
                textViews[i].setText("");
            }
        }
        // The callback fires only at exactly six characters, and it fires again each time the
        // length returns to six.
        if(length==6&&mListener!=null)
            mListener.onNumCompleted(MD5.MD5(BasicUiUtils.getTextViewStr(mEditText)).toLowerCase());
    }
    public SecurityEditCompleListener mListener;
    public void setSecurityEditCompleListener(SecurityEditCompleListener mListener){
        this.mListener=mListener;
    }
    public interface SecurityEditCompleListener{
        void onNumCompleted(String num);
    }
    /**
     * 清空输入框
     */
    public void clearSecurityEdit(){
        // Setting empty text triggers the watcher, which already blanks the boxes; the loop blanks
        // them again directly.
        mEditText.setText("");
        for(int i=0;i<textViews.length;i++) {
            textViews[i].setText("");
        }
    }
    public EditText getSecurityEdit(){
        return mEditText;
    }
    /**
     * Returns the hashed text even when fewer than six characters have been entered.
     */
    public String getText(){
        return MD5.MD5(BasicUiUtils.getTextViewStr(mEditText)).toLowerCase();
    }

    /**
     * Holds "1" once six characters have been entered and is empty otherwise, which lets callers
     * check for completion.
     */
    public String getSixText(){
        return sixTextView.getText().toString();
    }

    public void destory() {
    }
}
