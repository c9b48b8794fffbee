/*
 * Holds one message record with validity, header, text and active fields, and builds a TextView
 * that shows the header in bold above the text.
 */
package com.evvatro.terminal.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

public class Message {

    public int TME_Id;
    public String TME_ValidFrom;

    public String TME_ValidUntil;

    public String TME_Header;

    public String TME_Text;

    public boolean TME_Active;

    public TextView getTextView(Context context, int position) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#FF204B3C"));
        view.setTextSize(16);
        view.setText(Html.fromHtml("<b>" + TME_Header + "</b><br>" + TME_Text));
        // Odd positions get light grey and even ones white, so position 3 is grey and position 0
        // is white.
        String backGroundColor = position % 2 != 0 ? "#D3D3D3" : "#FFFFFF";
        view.setBackgroundColor(Color.parseColor(backGroundColor));
        return view;
    }

}
