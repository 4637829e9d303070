/*
 * Wraps an inflated item layout (a rounded image, a description and discussion and like counts)
 * without being a View itself; callers add getView() to their own hierarchy. The constructor fills
 * in placeholders ("-" and "*") until real values are set. Count setters write the number as text,
 * and count getters parse it back, returning 0 while a placeholder or other non-number is shown.
 * Images load through Picasso with 4 dp rounded corners, and visibility setters show or remove the
 * discussion panel and description area.
 */
package com.drasavia.mobile.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.library.RoundedImageView.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class RoundRectangleImageView {
    private Context context;
    private View rootView;
    private ImageView imageView;
    private TextView textview_desc;
    private TextView textview_countOfDiscus;
    private TextView textview_countOfLike;
    private View panel_discus_view;
    private View framelayout_desc;

    public RoundRectangleImageView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's layout parameters apply only once the caller
        // adds the view to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.first_fragment_huodong_item, null);
        imageView = (ImageView) rootView.findViewById(R.id.imageview);
        textview_desc = (TextView) rootView.findViewById(R.id.textview_desc);
        textview_countOfDiscus = (TextView) rootView.findViewById(R.id.textview_countOfDiscus);
        textview_countOfLike = (TextView) rootView.findViewById(R.id.textview_countOfLike);
        panel_discus_view = rootView.findViewById(R.id.panel_discus_view);
        framelayout_desc = rootView.findViewById(R.id.framelayout_desc);
        // "*" is not a number, so getCountOfDiscus and getCountOfLike return 0 until the matching
        // setter runs.
        textview_desc.setText("-");
        textview_countOfDiscus.setText("*");
        textview_countOfLike.setText("*");
    }

    public View getView() {
        return rootView;
    }


    /**
     * A new transformation on each call: square corners rounded by 4 dp, not an oval crop.
     */
    private static Transformation getTransformation(){
        return new RoundedTransformationBuilder()
                .cornerRadiusDp(4)
                .oval(false)
                .build();
    }

    public void setImage(int imageResouce) {
        Picasso.with(context)
                .load(imageResouce)
                .transform(getTransformation())
                .into(imageView);
    }

    public void setImage(String imageURL) {
        // A null or empty URL leaves whatever image is already shown unchanged.
        if (!TextUtils.isEmpty(imageURL)) {
            Picasso.with(context)
                    .load(imageURL)
                    .transform(getTransformation())
                    .into(imageView);
        }
    }

    public void setDescription(String text) {
        textview_desc.setText(text);
    }

    public String getDescription() {
        return textview_desc.getText().toString();
    }

    public void setCountOfDiscus(int count) {
        // Stored as plain text, for example 12 becomes "12", which the getter parses back to 12.
        textview_countOfDiscus.setText("" + count);
    }

    public int getCountOfDiscus() {
        String text = textview_countOfDiscus.getText().toString();
        int count = 0;
        // Any parse failure, such as the "*" placeholder, leaves count at 0 instead of throwing.
        try {
            count = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return count;
    }

    public void setCountOfLike(int count) {
        textview_countOfLike.setText("" + count);
    }

    public int getCountOfLike() {
        String text = textview_countOfLike.getText().toString();
        int count = 0;
        try {
            count = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return count;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Set on the root view, so the whole item responds to clicks.
        getView().setOnClickListener(onClickListener);
    }


    public void setEnableDiscusView(boolean enable) {
        // GONE removes the panel from layout, so the space it used closes up.
        panel_discus_view.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public boolean isEnableDiscusView() {
        // True only for VISIBLE; an INVISIBLE panel also reports false.
        return panel_discus_view.getVisibility() == View.VISIBLE;
    }


    public void setEnableDescription(boolean enable) {
        framelayout_desc.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void disableShadowLayer() {
        // Removes the description background and instead gives the text a dark, partly transparent
        // shadow (radius 3, offset 1,1).
        framelayout_desc.setBackgroundColor(0x00000000);
        textview_desc.setShadowLayer(3f, 1f, 1f, Color.parseColor("#64000000"));
    }
}
