/*
 * Binds the item_offline_setting layout, whose root is itself a TextView with no children to look
 * up, so rootView and textView end up as the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.telsano.tmk.R;

public final class ItemOfflineSettingBinding {
     private final TextView rootView;

     public final TextView textView;

     private ItemOfflineSettingBinding(TextView rootView, TextView textView) {
       this.rootView = rootView;
       this.textView = textView;
     }

     public TextView getRoot() {
       return rootView;
     }

     public static ItemOfflineSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       View root = inflater.inflate(R.layout.item_offline_setting, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static ItemOfflineSettingBinding bind(View rootView) {
       // Since no child lookup can fail, a null root is rejected explicitly with a
       // NullPointerException whose message is rootView.
       if (rootView == null) {
         throw new NullPointerException("rootView");
       }

       // A root of another type throws ClassCastException here.
       TextView textView = (TextView) rootView;

       return new ItemOfflineSettingBinding((TextView) rootView, textView);
     }
}
