/*
 * Loads remote images into an ImageView through Picasso, with overloads that add a placeholder, a
 * rounded-corner transform, a fixed resize with center crop, or a resize plus a caller-supplied
 * transform. Every overload checks the url first. On a null or empty url it clears the view's
 * bitmap and returns without starting a request.
 */
package com.drasavia.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class ImageLoader {

    public static void display(Context context, String url, ImageView view) {
        // TextUtils.isEmpty treats null and "" alike; the view null check guards only this
        // clearing step, not the Picasso path below.
        if(TextUtils.isEmpty(url)){
            if(view!=null){
                view.setImageBitmap(null);
            }
            return;
        }
        Picasso.with(context).load(url).into(view);
    }
    public static void display(Context context, String url, ImageView view,int resource) {
        if(TextUtils.isEmpty(url)){
            if(view!=null){
                view.setImageBitmap(null);
            }
            return;
        }
        // The placeholder resource shows until the download finishes.
        Picasso.with(context).load(url).placeholder(resource).into(view);
    }
    public static void displayRounded(Context context, String url, ImageView view,float rounded){
        if(TextUtils.isEmpty(url)){
            if(view!=null){
                view.setImageBitmap(null);
            }
            return;
        }
        // The rounded value is handed unchanged to RoundedTransformation.
        Picasso.with(context).load(url).transform(new RoundedTransformation(rounded)).into(view);
    }

    public static void display(Context context, String url, ImageView view,int width,int hight) {
        if(TextUtils.isEmpty(url)){
            if(view!=null){
                view.setImageBitmap(null);
            }
            return;
        }
        // Picasso needs resize before centerCrop; the image fills the width by hight box, keeps
        // its aspect ratio and has the overflow trimmed.
        Picasso.with(context).load(url).resize(width, hight).centerCrop().into(view);
    }

    public static void display(Context context, String url, ImageView view,int width,int hight,Transformation transformation) {
        if(TextUtils.isEmpty(url)){
            if(view!=null){
                view.setImageBitmap(null);
            }
            return;
        }

        // Picasso applies resize and center crop before custom transformations, so the
        // transformation receives the already cropped bitmap.
        Picasso.with(context).load(url).resize(width, hight).transform(transformation).centerCrop().into(view);
    }
}
