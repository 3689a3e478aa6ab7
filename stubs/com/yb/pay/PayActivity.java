// Stand-in for the billing SDK's pay screen: shows the product and its price and answers the
// current pay task when the pay button is pressed.
package com.yb.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ybad.PayInfo;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayInfo info = PayTask.current.getPayRequest();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView product = new TextView(this);
        product.setText(info.productName + " " + info.price);
        Button pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(v -> {
            PayTask.current.answer();
            finish();
        });
        layout.addView(product);
        layout.addView(pay);
        setContentView(layout);
    }
}
