/*
 * Gives typed access to the fragment_buy_package_detail layout: labels, two buttons, a discount
 * edit field, a package image, price and duration text views, nested layouts and a divider.
 * inflate produces the view tree and hands the root to bind. bind resolves fifteen children by id
 * in a fixed sequence and reuses the root itself for constraintLayoutRoot. The first child that
 * cannot be found aborts bind with a NullPointerException carrying that id's resource name, so a
 * partly filled binding is never built. All fields are final and tied to this one inflated tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentBuyPackageDetailBinding {
     private final ConstraintLayout rootView;

     public final AppCompatTextView appCompatTextView;

     public final AppCompatTextView appCompatTextView1;

     public final AppCompatButton btnCheckCode;

     public final AppCompatButton btnPayment;

     /**
      * The root view itself, the same object getRoot returns; unlike constraintLayout below, it is
      * not looked up by id.
      */
     public final ConstraintLayout constraintLayoutRoot;

     /**
      * A child found by the id constraintLayout, distinct from the root.
      */
     public final ConstraintLayout constraintLayout;

     public final ConstraintLayout constraintLayoutDetail;

     public final AppCompatEditText edtTxtDiscount;

     public final AppCompatImageView imgViewPackage;

     public final RelativeLayout relativeLayout;

     public final AppCompatTextView txtViewDay;

     public final AppCompatTextView txtViewDiscountPrice;

     public final AppCompatTextView txtViewMonth;

     public final AppCompatTextView txtViewPrice;

     public final AppCompatTextView txtViewTaxPrice;

     /**
      * Declared as a plain View and filled from the id view, so any widget type carrying that id
      * is accepted without a cast.
      */
     public final View viewDivider;

     /**
      * Parameter order must match the argument list in bind exactly; many neighbouring parameters
      * share a type, so a swap would still compile yet bind the wrong widgets.
      */
     private FragmentBuyPackageDetailBinding(ConstraintLayout rootView,
         AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView1,
         AppCompatButton btnCheckCode, AppCompatButton btnPayment,
         ConstraintLayout constraintLayoutRoot, ConstraintLayout constraintLayout,
         ConstraintLayout constraintLayoutDetail, AppCompatEditText edtTxtDiscount,
         AppCompatImageView imgViewPackage, RelativeLayout relativeLayout,
         AppCompatTextView txtViewDay, AppCompatTextView txtViewDiscountPrice,
         AppCompatTextView txtViewMonth, AppCompatTextView txtViewPrice,
         AppCompatTextView txtViewTaxPrice, View viewDivider) {
       this.rootView = rootView;
       this.appCompatTextView = appCompatTextView;
       this.appCompatTextView1 = appCompatTextView1;
       this.btnCheckCode = btnCheckCode;
       this.btnPayment = btnPayment;
       this.constraintLayoutRoot = constraintLayoutRoot;
       this.constraintLayout = constraintLayout;
       this.constraintLayoutDetail = constraintLayoutDetail;
       this.edtTxtDiscount = edtTxtDiscount;
       this.imgViewPackage = imgViewPackage;
       this.relativeLayout = relativeLayout;
       this.txtViewDay = txtViewDay;
       this.txtViewDiscountPrice = txtViewDiscountPrice;
       this.txtViewMonth = txtViewMonth;
       this.txtViewPrice = txtViewPrice;
       this.txtViewTaxPrice = txtViewTaxPrice;
       this.viewDivider = viewDivider;
     }

     public ConstraintLayout getRoot() {
       return rootView;
     }

     public static FragmentBuyPackageDetailBinding inflate(LayoutInflater inflater,
         ViewGroup parent, boolean attachToParent) {
       // The root takes layout params from parent without being attached; the attach happens
       // separately, and attachToParent true with a null parent throws from addView.
       View root = inflater.inflate(R.layout.fragment_buy_package_detail, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static FragmentBuyPackageDetailBinding bind(View rootView) {
       // Always holds the id of the lookup in progress; after a break it names the first missing
       // view.
       int id;
       missingId: {
         id = R.id.appCompatTextView;
         AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.appCompatTextView);
         if (appCompatTextView == null) {
           break missingId;
         }

         id = R.id.appCompatTextView1;
         AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.appCompatTextView1);
         if (appCompatTextView1 == null) {
           break missingId;
         }

         id = R.id.btn_check_code;
         AppCompatButton btnCheckCode = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_check_code);
         if (btnCheckCode == null) {
           break missingId;
         }

         id = R.id.btn_payment;
         AppCompatButton btnPayment = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_payment);
         if (btnPayment == null) {
           break missingId;
         }

         // This cast sits mid-sequence, so a root that is not a ConstraintLayout raises
         // ClassCastException only after the four preceding children were found.
         ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

         id = R.id.constraintLayout;
         ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
         if (constraintLayout == null) {
           break missingId;
         }

         id = R.id.constraint_layout_detail;
         ConstraintLayout constraintLayoutDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_layout_detail);
         if (constraintLayoutDetail == null) {
           break missingId;
         }

         id = R.id.edt_txt_discount;
         AppCompatEditText edtTxtDiscount = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edt_txt_discount);
         if (edtTxtDiscount == null) {
           break missingId;
         }

         id = R.id.img_view_package;
         AppCompatImageView imgViewPackage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_view_package);
         if (imgViewPackage == null) {
           break missingId;
         }

         id = R.id.relativeLayout;
         RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
         if (relativeLayout == null) {
           break missingId;
         }

         id = R.id.txt_view_day;
         AppCompatTextView txtViewDay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_view_day);
         if (txtViewDay == null) {
           break missingId;
         }

         id = R.id.txt_view_discount_price;
         AppCompatTextView txtViewDiscountPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_view_discount_price);
         if (txtViewDiscountPrice == null) {
           break missingId;
         }

         id = R.id.txt_view_month;
         AppCompatTextView txtViewMonth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_view_month);
         if (txtViewMonth == null) {
           break missingId;
         }

         id = R.id.txt_view_price;
         AppCompatTextView txtViewPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_view_price);
         if (txtViewPrice == null) {
           break missingId;
         }

         id = R.id.txt_view_tax_price;
         AppCompatTextView txtViewTaxPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_view_tax_price);
         if (txtViewTaxPrice == null) {
           break missingId;
         }

         id = R.id.view;
         // No cast here, matching the View-typed field; this lookup can fail only by returning
         // null.
         View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view);
         if (viewDivider == null) {
           break missingId;
         }

         // Reached only when every lookup above returned a non-null view; the root is passed
         // twice, once as rootView and once as constraintLayoutRoot.
         return new FragmentBuyPackageDetailBinding((ConstraintLayout) rootView, appCompatTextView,
             appCompatTextView1, btnCheckCode, btnPayment, constraintLayoutRoot, constraintLayout,
             constraintLayoutDetail, edtTxtDiscount, imgViewPackage, relativeLayout, txtViewDay,
             txtViewDiscountPrice, txtViewMonth, txtViewPrice, txtViewTaxPrice, viewDivider);
       }
       // Example: if edt_txt_discount is missing, the six lookups before it succeed, id is
       // R.id.edt_txt_discount, and the message is the prefix followed by that id's full resource
       // name in package:type/entry form. Later ids are never checked, so only the first gap is
       // reported.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
