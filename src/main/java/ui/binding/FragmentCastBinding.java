/*
 * Binds the fragment_cast layout. Its root is a NestedScrollView holding images, two buttons, a
 * circular image from the CircleImageView library, two constraint containers, two RecyclerViews
 * with their RelativeLayout wrappers, and text views. inflate creates the tree and passes it to
 * bind. bind looks up eighteen children in the same order as the field list and throws a
 * NullPointerException for the first one that is missing. A view that exists but has an unexpected
 * class fails with ClassCastException instead.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentCastBinding {
     /**
      * Typed as NestedScrollView because bind casts the root to that type; getRoot returns this
      * scrolling container.
      */
     private final NestedScrollView rootView;

     public final AppCompatImageView appCompatImageView2;

     public final AppCompatButton btnMovie;

     public final AppCompatButton btnSerie;

     /**
      * The lookup casts to the library's CircleImageView, so the view with id circleImageView must
      * be of that class.
      */
     public final CircleImageView circleImageView;

     public final ConstraintLayout cntButton;

     public final ConstraintLayout cntCast;

     public final AppCompatImageView imgBack;

     /**
      * imgBookmark and imgRemoveBookmark are separate views, and bind requires both to exist in
      * the layout.
      */
     public final AppCompatImageView imgBookmark;

     public final AppCompatImageView imgNull;

     public final AppCompatImageView imgRemoveBookmark;

     public final AppCompatImageView imgViewProfilePhoto;

     public final RecyclerView recyclerViewFilms;

     public final RecyclerView recyclerViewSeries;

     public final RelativeLayout relativeLayoutFilm;

     public final RelativeLayout relativeLayoutSeries;

     public final AppCompatTextView txtCastName;

     public final AppCompatTextView txtMore;

     public final AppCompatTextView txtViewDescription;

     /**
      * Parameter order must mirror the call in bind; several adjacent parameters share a type, so
      * a swap would compile yet bind the wrong views.
      */
     private FragmentCastBinding(NestedScrollView rootView, AppCompatImageView appCompatImageView2,
         AppCompatButton btnMovie, AppCompatButton btnSerie, CircleImageView circleImageView,
         ConstraintLayout cntButton, ConstraintLayout cntCast, AppCompatImageView imgBack,
         AppCompatImageView imgBookmark, AppCompatImageView imgNull,
         AppCompatImageView imgRemoveBookmark, AppCompatImageView imgViewProfilePhoto,
         RecyclerView recyclerViewFilms, RecyclerView recyclerViewSeries,
         RelativeLayout relativeLayoutFilm, RelativeLayout relativeLayoutSeries,
         AppCompatTextView txtCastName, AppCompatTextView txtMore,
         AppCompatTextView txtViewDescription) {
       this.rootView = rootView;
       this.appCompatImageView2 = appCompatImageView2;
       this.btnMovie = btnMovie;
       this.btnSerie = btnSerie;
       this.circleImageView = circleImageView;
       this.cntButton = cntButton;
       this.cntCast = cntCast;
       this.imgBack = imgBack;
       this.imgBookmark = imgBookmark;
       this.imgNull = imgNull;
       this.imgRemoveBookmark = imgRemoveBookmark;
       this.imgViewProfilePhoto = imgViewProfilePhoto;
       this.recyclerViewFilms = recyclerViewFilms;
       this.recyclerViewSeries = recyclerViewSeries;
       this.relativeLayoutFilm = relativeLayoutFilm;
       this.relativeLayoutSeries = relativeLayoutSeries;
       this.txtCastName = txtCastName;
       this.txtMore = txtMore;
       this.txtViewDescription = txtViewDescription;
     }

     public NestedScrollView getRoot() {
       return rootView;
     }

     public static FragmentCastBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       // Inflates without attaching so that parent only supplies layout params; attachToParent
       // true requires a non-null parent for addView.
       View root = inflater.inflate(R.layout.fragment_cast, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static FragmentCastBinding bind(View rootView) {
       // Tracks the id of the current lookup so that the code after the labeled block can name
       // whichever view was missing.
       int id;
       missingId: {
         id = R.id.appCompatImageView2;
         AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.appCompatImageView2);
         if (appCompatImageView2 == null) {
           break missingId;
         }

         id = R.id.btn_movie;
         AppCompatButton btnMovie = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_movie);
         if (btnMovie == null) {
           break missingId;
         }

         id = R.id.btn_serie;
         AppCompatButton btnSerie = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_serie);
         if (btnSerie == null) {
           break missingId;
         }

         id = R.id.circleImageView;
         // A plain ImageView at this id would throw ClassCastException rather than the
         // missing-view exception, because the cast targets the library class.
         CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.circleImageView);
         if (circleImageView == null) {
           break missingId;
         }

         id = R.id.cnt_button;
         ConstraintLayout cntButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnt_button);
         if (cntButton == null) {
           break missingId;
         }

         id = R.id.cnt_cast;
         ConstraintLayout cntCast = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnt_cast);
         if (cntCast == null) {
           break missingId;
         }

         id = R.id.img_back;
         AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_back);
         if (imgBack == null) {
           break missingId;
         }

         id = R.id.img_bookmark;
         AppCompatImageView imgBookmark = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_bookmark);
         if (imgBookmark == null) {
           break missingId;
         }

         id = R.id.img_null;
         AppCompatImageView imgNull = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_null);
         if (imgNull == null) {
           break missingId;
         }

         id = R.id.img_remove_bookmark;
         AppCompatImageView imgRemoveBookmark = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_remove_bookmark);
         if (imgRemoveBookmark == null) {
           break missingId;
         }

         id = R.id.img_view_profile_photo;
         AppCompatImageView imgViewProfilePhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_view_profile_photo);
         if (imgViewProfilePhoto == null) {
           break missingId;
         }

         id = R.id.recycler_view_films;
         // The two lists are looked up separately, and both must be present even if only one holds
         // data.
         RecyclerView recyclerViewFilms = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_films);
         if (recyclerViewFilms == null) {
           break missingId;
         }

         id = R.id.recycler_view_series;
         RecyclerView recyclerViewSeries = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_series);
         if (recyclerViewSeries == null) {
           break missingId;
         }

         id = R.id.relative_layout_film;
         RelativeLayout relativeLayoutFilm = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_layout_film);
         if (relativeLayoutFilm == null) {
           break missingId;
         }

         id = R.id.relative_layout_series;
         RelativeLayout relativeLayoutSeries = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_layout_series);
         if (relativeLayoutSeries == null) {
           break missingId;
         }

         id = R.id.txt_cast_name;
         AppCompatTextView txtCastName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_cast_name);
         if (txtCastName == null) {
           break missingId;
         }

         id = R.id.txt_more;
         AppCompatTextView txtMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_more);
         if (txtMore == null) {
           break missingId;
         }

         id = R.id.txt_view_description;
         AppCompatTextView txtViewDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txt_view_description);
         if (txtViewDescription == null) {
           break missingId;
         }

         // The root is cast only here, after all eighteen children were found; a root that is not
         // a NestedScrollView throws ClassCastException at this point.
         return new FragmentCastBinding((NestedScrollView) rootView, appCompatImageView2, btnMovie,
             btnSerie, circleImageView, cntButton, cntCast, imgBack, imgBookmark, imgNull,
             imgRemoveBookmark, imgViewProfilePhoto, recyclerViewFilms, recyclerViewSeries,
             relativeLayoutFilm, relativeLayoutSeries, txtCastName, txtMore, txtViewDescription);
       }
       // Example: if img_null is missing, the eight lookups before it succeed and id is
       // R.id.img_null. recycler_view_films and the other later views are never checked, so a
       // layout missing several ids reports only the first.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
