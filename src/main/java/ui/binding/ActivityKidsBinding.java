/*
 * Holds typed references to the views of the activity_kids layout. inflate builds the view tree
 * and hands its root to bind, which looks up the fragment container and the bottom navigation view
 * by id and packs them into an immutable instance. The root must be a ConstraintLayout, and it is
 * exposed through both getRoot and constraintRoot. A missing required child stops bind with a
 * NullPointerException naming that id, so callers get either a complete binding or none.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActivityKidsBinding {
     private final ConstraintLayout rootView;

     /**
      * Same object as rootView: bind casts the root once and stores it under both names.
      */
     public final ConstraintLayout constraintRoot;

     public final FragmentContainerView navHostFragment;

     public final BottomNavigationView navView;

     private ActivityKidsBinding(ConstraintLayout rootView, ConstraintLayout constraintRoot,
         FragmentContainerView navHostFragment, BottomNavigationView navView) {
       this.rootView = rootView;
       this.constraintRoot = constraintRoot;
       this.navHostFragment = navHostFragment;
       this.navView = navView;
     }

     public ConstraintLayout getRoot() {
       return rootView;
     }

     public static ActivityKidsBinding inflate(LayoutInflater inflater) {
       // Passes no parent, so the inflated tree stays detached and its root gets no layout params
       // from a parent.
       return inflate(inflater, null, false);
     }

     public static ActivityKidsBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       // Always inflates unattached and adds the root by hand below; with attachToParent true,
       // parent must be non-null or addView throws.
       View root = inflater.inflate(R.layout.activity_kids, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static ActivityKidsBinding bind(View rootView) {
       // Records the id being looked up, so a break out of the labeled block leaves the missing
       // view's id here for the message.
       int id;
       missingId: {
         ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

         id = R.id.nav_host_fragment;
         FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment);
         if (navHostFragment == null) {
           break missingId;
         }

         id = R.id.nav_view;
         BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.nav_view);
         if (navView == null) {
           break missingId;
         }

         return new ActivityKidsBinding((ConstraintLayout) rootView, constraintRoot, navHostFragment,
             navView);
       }
       // Example: if nav_host_fragment is found but nav_view is not, id still holds R.id.nav_view
       // and the message ends with that id's resource name.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
