/*
 * Binds the activity_live_player layout, whose ConstraintLayout root must contain a media3
 * PlayerView with id live_player. inflate creates the tree, adds it to a parent when asked, and
 * passes it to bind. bind either returns a binding that holds the root and the player, or throws a
 * NullPointerException naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActivityLivePlayerBinding {
     private final ConstraintLayout rootView;

     public final PlayerView livePlayer;

     private ActivityLivePlayerBinding(ConstraintLayout rootView, PlayerView livePlayer) {
       this.rootView = rootView;
       this.livePlayer = livePlayer;
     }

     public ConstraintLayout getRoot() {
       return rootView;
     }

     public static ActivityLivePlayerBinding inflate(LayoutInflater inflater) {
       return inflate(inflater, null, false);
     }

     public static ActivityLivePlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
       View root = inflater.inflate(R.layout.activity_live_player, parent, false);
       if (attachToParent) {
         parent.addView(root);
       }
       return bind(root);
     }

     public static ActivityLivePlayerBinding bind(View rootView) {
       int id;
       missingId: {
         // There is only one required child, so a failed lookup can only ever report live_player.
         id = R.id.live_player;
         PlayerView livePlayer = (PlayerView) ViewBindings.findChildViewById(rootView, R.id.live_player);
         if (livePlayer == null) {
           break missingId;
         }

         // The root is cast only after the lookup succeeds; a root that is not a ConstraintLayout
         // throws ClassCastException here.
         return new ActivityLivePlayerBinding((ConstraintLayout) rootView, livePlayer);
       }
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
