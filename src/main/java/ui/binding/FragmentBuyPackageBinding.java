/*
 * Wraps the fragment_buy_package layout: a RelativeLayout root holding an app bar, a back image
 * and a RecyclerView. inflate builds the tree and bind checks the children in a fixed order (app
 * bar, back image, list), reporting the first one missing through a NullPointerException. Only the
 * three-argument inflate exists, so callers always state the parent and whether to attach.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentBuyPackageBinding {
     private final RelativeLayout rootView;

     public final RelativeLayout appBarSetting;

     /**
      * Same RelativeLayout as rootView, kept as a directly readable field.
      */
     public final RelativeLayout relativeRoot;

     public final AppCompatImageView imgViewBack;

     public final RecyclerView recyclerViewBuyPackage;

     private FragmentBuyPackageBinding(RelativeLayout rootView, RelativeLayout appBarSetting,
         RelativeLayout relativeRoot, AppCompatImageView imgViewBack,
         RecyclerView recyclerViewBuyPackage) {
       this.rootView = rootView;
       this.appBarSetting = appBarSetting;
       this.relativeRoot = relativeRoot;
       this.imgViewBack = imgViewBack;
       this.recyclerViewBuyPackage = recyclerViewBuyPackage;
     }

     public RelativeLayout getRoot() {
       return rootView;
     }

     public static FragmentBuyPackageBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       // Inflating against parent with attach set to false lets the root take layout params from
       // parent while the add is done separately; attachToParent true with a null parent fails at
       // addView.
       View root = inflater.inflate(R.layout.fragment_buy_package, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static FragmentBuyPackageBinding bind(View rootView) {
       int id;
       // On any null lookup, control jumps past the return to the exception below, with id naming
       // the absent view. Example: if img_view_back is absent, app_bar_setting has already passed
       // and id holds R.id.img_view_back.
       missingId: {
         id = R.id.app_bar_setting;
         RelativeLayout appBarSetting = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar_setting);
         if (appBarSetting == null) {
           break missingId;
         }

         // This cast comes after the first lookup, so a root of the wrong type is detected only
         // once app_bar_setting has been found.
         RelativeLayout relativeRoot = (RelativeLayout) rootView;

         id = R.id.img_view_back;
         AppCompatImageView imgViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_view_back);
         if (imgViewBack == null) {
           break missingId;
         }

         id = R.id.recycler_view_buy_package;
         RecyclerView recyclerViewBuyPackage = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_buy_package);
         if (recyclerViewBuyPackage == null) {
           break missingId;
         }

         return new FragmentBuyPackageBinding((RelativeLayout) rootView, appBarSetting, relativeRoot,
             imgViewBack, recyclerViewBuyPackage);
       }
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
