/*
 * Binds the item_main_home layout: a ConstraintLayout root with a main image, two indicator
 * images, a Space and four text views. The root is cast first and exposed as both getRoot and
 * constraintRoot. bind then resolves eight children in a fixed order and throws a
 * NullPointerException naming the first one missing. Only the three-argument inflate exists, so
 * callers always pass a parent or null and choose whether to attach.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ItemMainHomeBinding {
     private final ConstraintLayout rootView;

     /**
      * Same object as rootView; no id lookup is involved.
      */
     public final ConstraintLayout constraintRoot;

     public final AppCompatImageView imgView;

     public final AppCompatImageView ivDubbing;

     public final AppCompatImageView ivSeries;

     /**
      * This Space comes from androidx.legacy, not android.widget; the cast in bind uses this
      * class, so the view at spaceBottom must be an instance of it.
      */
     public final Space spaceBottom;

     public final TextView tvBadge;

     public final TextView tvImdbRank;

     public final AppCompatTextView tvTitle;

     public final AppCompatTextView tvYear;

     /**
      * Argument order must match the call at the end of bind; adjacent parameters share types, so
      * a swap would compile silently.
      */
     private ItemMainHomeBinding(ConstraintLayout rootView, ConstraintLayout constraintRoot,
         AppCompatImageView imgView, AppCompatImageView ivDubbing, AppCompatImageView ivSeries,
         Space spaceBottom, TextView tvBadge, TextView tvImdbRank, AppCompatTextView tvTitle,
         AppCompatTextView tvYear) {
       this.rootView = rootView;
       this.constraintRoot = constraintRoot;
       this.imgView = imgView;
       this.ivDubbing = ivDubbing;
       this.ivSeries = ivSeries;
       this.spaceBottom = spaceBottom;
       this.tvBadge = tvBadge;
       this.tvImdbRank = tvImdbRank;
       this.tvTitle = tvTitle;
       this.tvYear = tvYear;
     }

     public ConstraintLayout getRoot() {
       return rootView;
     }

     public static ItemMainHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       // The root takes layout params from parent without being attached; attachToParent true with
       // a null parent throws from addView.
       View root = inflater.inflate(R.layout.item_main_home, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static ItemMainHomeBinding bind(View rootView) {
       int id;
       missingId: {
         // This cast runs before any lookup, so a root of another type fails with
         // ClassCastException before any id is checked.
         ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

         id = R.id.img_view;
         AppCompatImageView imgView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_view);
         if (imgView == null) {
           break missingId;
         }

         id = R.id.ivDubbing;
         AppCompatImageView ivDubbing = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivDubbing);
         if (ivDubbing == null) {
           break missingId;
         }

         id = R.id.ivSeries;
         AppCompatImageView ivSeries = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivSeries);
         if (ivSeries == null) {
           break missingId;
         }

         id = R.id.spaceBottom;
         Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, R.id.spaceBottom);
         if (spaceBottom == null) {
           break missingId;
         }

         id = R.id.tvBadge;
         // tvBadge and tvImdbRank are cast to the framework TextView, so looser types pass here
         // than for tvTitle and tvYear, which must be AppCompatTextView.
         TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBadge);
         if (tvBadge == null) {
           break missingId;
         }

         id = R.id.tvImdbRank;
         TextView tvImdbRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvImdbRank);
         if (tvImdbRank == null) {
           break missingId;
         }

         id = R.id.tvTitle;
         AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
         if (tvTitle == null) {
           break missingId;
         }

         id = R.id.tvYear;
         AppCompatTextView tvYear = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvYear);
         if (tvYear == null) {
           break missingId;
         }

         // The root is passed twice, as rootView and as constraintRoot, so both fields refer to
         // one view.
         return new ItemMainHomeBinding((ConstraintLayout) rootView, constraintRoot, imgView,
             ivDubbing, ivSeries, spaceBottom, tvBadge, tvImdbRank, tvTitle, tvYear);
       }
       // Example: if tvBadge is missing, img_view, ivDubbing, ivSeries and spaceBottom were found
       // and id is R.id.tvBadge; the message names only that first missing view.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
