/*
 * Shows a quantity between reduce and increase buttons and reports each press to a
 * ProductNumEditListener, together with the item id the caller assigned. The view never changes
 * its own number: the listener gets the requested step and the current value, and the caller must
 * write the new value back with setText.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalin.kingwishes.R;

public class NumberEditBtn extends RelativeLayout implements View.OnClickListener{
    private Button mNumberEditReduceBtn;//减少
    private Button mNumberEditIncreaseBtn;//增加
    private TextView mNumberEditContentText;//内容显示
    /**
     * Echoed unchanged in every callback so one listener can serve many controls, for example one
     * per list row.
     */
    private int itemId;
    private ProductNumEditListener productNumEditListener;

    public NumberEditBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NumberEditBtn(Context context) {
        this(context, null);
    }

    public NumberEditBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.number_edit_btn, this);
        mNumberEditIncreaseBtn = (Button) findViewById(R.id.mNumberEditIncreaseBtn);
        mNumberEditContentText = (TextView) findViewById(R.id.mNumberEditContentText);
        mNumberEditReduceBtn = (Button) findViewById(R.id.mNumberEditReduceBtn);
        mNumberEditReduceBtn.setOnClickListener(this);
        mNumberEditIncreaseBtn.setOnClickListener(this);
    }
    public void setText(String content) {
        mNumberEditContentText.setText(content);
    }

    public void setText(int content) {
        mNumberEditContentText.setText(String.valueOf(content));
    }
    public String getText(){
        return mNumberEditContentText.getText().toString();
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Integer.valueOf throws NumberFormatException when the text is not an integer, such as empty
     * text before any setText; getValue behaves the same.
     */
    public int getNum(){
        return Integer.valueOf(mNumberEditContentText.getText().toString());
    }

    public int getValue(){
        return Integer.valueOf(mNumberEditContentText.getText().toString());
    }

    public ProductNumEditListener getProductNumEditListener() {
        return productNumEditListener;
    }

    public void setProductNumEditListener(ProductNumEditListener productNumEditListener) {
        this.productNumEditListener = productNumEditListener;
    }

    /**
     * Enabling a ViewGroup does not reach its children, so each button and the text are switched
     * explicitly.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mNumberEditReduceBtn.setClickable(enabled);
        mNumberEditIncreaseBtn.setClickable(enabled);
        mNumberEditReduceBtn.setEnabled(enabled);
        mNumberEditIncreaseBtn.setEnabled(enabled);
        mNumberEditContentText.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        // The text is parsed before the id check, so non-numeric text throws on any click.
        int value = getValue();
        if (view.getId() == R.id.mNumberEditReduceBtn) {
            // Example: at value 1 a reduce press is ignored, so this button never drives the
            // quantity below 1; at value 3 it reports numberChanged(itemId, -1, 3).
            if (value > 1 && null != productNumEditListener) {
                productNumEditListener.numberChanged(getItemId(), -1, value);
            }
        } else if (view.getId() == R.id.mNumberEditIncreaseBtn) {
            // No upper bound is enforced here; any limit is up to the listener.
            if (null != productNumEditListener) {
                productNumEditListener.numberChanged(getItemId(), 1, value);
            }
        }
    }

}
