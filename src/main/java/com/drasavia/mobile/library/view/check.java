/*
 * A horizontal pair of an image and a text label that toggles between two drawables on each
 * ChageImage call, and getText reports the label only while the second drawable is shown.
 */
package com.drasavia.mobile.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavia.henan.R;

public class check extends LinearLayout {
	private ImageView imageView;
	private TextView textView;
	private Context context;
	
	private int index=0;
	private int id=0;
	/**
	 * Drawables indexed by id: 0 for the first state, 1 for the second.
	 */
	private int state[]={R.drawable.select_nor,R.drawable.select_press};
	public check(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		imageView=new ImageView(context);
		imageView.setImageResource(state[id]);
		addView(imageView);
		textView=new TextView(context);
		addView(textView);
	}
	public void  ChageImage()
	{
		
		
		index++;
		
		// The call count's parity picks the drawable, so calls 1, 3, 5 show the second one and
		// calls 2, 4 return to the first.
		id=index%2;
		imageView.setImageResource(state[id]);
	
	}
	public void setText(String msg)
	{
		textView.setText(msg);
	}
	public String  getText()
	{
		// While the first drawable is shown, the label text is hidden from callers.
		if(id==0)
			{
			return "";
			}
		
		return textView.getText().toString();
	}
	public check(Context context) {
		this(context,null);
	}

}
