/*
 * Provides a four-cell PIN entry view inflated from a layout resource. Every constructor runs the
 * same setup, which inflates the layout into this RelativeLayout and then binds the four EditText
 * cells by id. Each of the first three cells moves focus to the next cell once it holds one
 * character. getPinCode joins the cells' current text in order.
 */
package com.obrevia.binmanager.ui_elements;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obrevia.binmanager.R;

public class PinCodeView extends RelativeLayout {

    private EditText cell1;
    private EditText cell2;
    private EditText cell3;
    private EditText cell4;

    public PinCodeView(Context context) {
        super(context);
        setUiElements();
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUiElements();
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUiElements();
    }

    public String getPinCode(){
        // Empty cells add nothing, so the result can be shorter than four characters; for example,
        // cells "1", "", "3", "4" give "134". The empty-string pieces force string concatenation
        // of the Editable values.
        return cell1.getText()+""+cell2.getText()+""+cell3.getText()+""+cell4.getText();
    }

    private void setUiElements() {
        // Inflation must come first, because the cell setters look up their views with
        // findViewById, which finds nothing until the layout is attached.
        setLayoutInflater();
        setCell1();
        setCell2();
        setCell3();
        setCell4();
    }

    private void setLayoutInflater() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this view.
        inflater.inflate(R.layout.ui_pin_code_view, this);
    }

    private void setCell1(){
        cell1 = findViewById(R.id.et_cell1);

        cell1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Focus moves only when the length is exactly one, so deleting back to empty keeps
                // focus here; onTextChanged sees the text after the change.
                if(charSequence.length() == 1){
                    cell2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setCell2(){
        cell2 = findViewById(R.id.et_cell2);
        cell2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 1){
                    cell3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setCell3(){
        cell3 = findViewById(R.id.et_cell3);
        cell3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 1){
                    cell4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setCell4(){
        // The last cell has no watcher because there is no further cell to move focus to.
        cell4 = findViewById(R.id.et_cell4);
    }

}
