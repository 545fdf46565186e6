/*
 * Binds the item_full_banner layout: a ConstraintLayout root with a Guideline, a banner image, a
 * portrait image and three text views. inflate produces the tree, and bind resolves the six
 * children by id in order, throwing a NullPointerException that names the first one missing. The
 * root is cast only when the result is built. The fields mix framework ImageView and TextView
 * types with AppCompat types, each matching the cast used in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ItemFullBannerBinding {
     private final ConstraintLayout rootView;

     /**
      * Guideline is a ConstraintLayout helper view; bind looks it up and requires it like any
      * other child.
      */
     public final Guideline guideline2;

     public final AppCompatImageView ivFullBanner;

     public final ImageView ivPortrait;

     public final TextView tvDub;

     public final AppCompatTextView tvTitle;

     public final TextView tvYear;

     private ItemFullBannerBinding(ConstraintLayout rootView, Guideline guideline2,
         AppCompatImageView ivFullBanner, ImageView ivPortrait, TextView tvDub,
         AppCompatTextView tvTitle, TextView tvYear) {
       this.rootView = rootView;
       this.guideline2 = guideline2;
       this.ivFullBanner = ivFullBanner;
       this.ivPortrait = ivPortrait;
       this.tvDub = tvDub;
       this.tvTitle = tvTitle;
       this.tvYear = tvYear;
     }

     public ConstraintLayout getRoot() {
       return rootView;
     }

     public static ItemFullBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       // The root takes layout params from parent but is attached only when requested;
       // attachToParent true with a null parent throws at addView.
       View root = inflater.inflate(R.layout.item_full_banner, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static ItemFullBannerBinding bind(View rootView) {
       int id;
       // Each id assignment comes before its lookup, so a break leaves id set to the view that
       // could not be found.
       missingId: {
         id = R.id.guideline2;
         Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);
         if (guideline2 == null) {
           break missingId;
         }

         id = R.id.iv_full_banner;
         AppCompatImageView ivFullBanner = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_full_banner);
         if (ivFullBanner == null) {
           break missingId;
         }

         id = R.id.iv_portrait;
         // The cast is to the framework ImageView, so any ImageView subclass passes here, while
         // iv_full_banner above must be an AppCompatImageView.
         ImageView ivPortrait = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_portrait);
         if (ivPortrait == null) {
           break missingId;
         }

         id = R.id.tv_dub;
         // Cast to the framework TextView, so an AppCompatTextView would also pass, unlike
         // tv_title, which requires the AppCompat type.
         TextView tvDub = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_dub);
         if (tvDub == null) {
           break missingId;
         }

         id = R.id.tv_title;
         AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
         if (tvTitle == null) {
           break missingId;
         }

         id = R.id.tv_year;
         TextView tvYear = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_year);
         if (tvYear == null) {
           break missingId;
         }

         // The ConstraintLayout cast on the root happens only here, after all six children were
         // found.
         return new ItemFullBannerBinding((ConstraintLayout) rootView, guideline2, ivFullBanner,
             ivPortrait, tvDub, tvTitle, tvYear);
       }
       // Example: if tv_dub is missing, guideline2, iv_full_banner and iv_portrait were found, id
       // is R.id.tv_dub, and tv_title and tv_year are never checked.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
