/*
 * Binds a list of MessagingContactItem rows to row_messaging_contact views. Each bind shows the
 * name and role at once. It then either paints initials on a tinted circle or asks the ImageLoader
 * for the avatar, which becomes the background of the initials view. Holders are recycled while
 * loads are still running, so each holder remembers the contact it last bound and the load
 * callbacks drop results meant for any other contact. The list is held by reference, so changes to
 * it show only after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.MessagingContact;
import com.obvono.tutoringtools.R;

import java.util.List;

/**
 * The contacts the user can start a conversation with: avatar (or initials on the contact's
 * colour), name and role. A tap hands the contact to the listener.
 */
public class MessagingContactAdapter extends RecyclerView.Adapter<MessagingContactAdapter.ContactViewHolder> {

    public interface OnContactItemClickListener {
        void onContactItemClicked(MessagingContactItem messagingContactItem);
    }

    private final Context context;
    private final ImageLoader imageLoadingService;
    private final List<MessagingContactItem> contacts;
    private final OnContactItemClickListener listener;

    /** A null list shows no rows. */
    public MessagingContactAdapter(Context context, ImageLoader imageLoadingService,
                                   List<MessagingContactItem> contacts, OnContactItemClickListener listener) {
        this.context = context;
        this.imageLoadingService = imageLoadingService;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_messaging_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // The position must lie within the list; a null list reports a count of 0, so this is not
        // reached then.
        holder.bind(contacts.get(position));
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView userInitials;
        public TextView userName;
        public TextView userType;
        /**
         * This is the contact of the most recent bind, compared by reference in the load
         * callbacks.
         */
        private MessagingContact boundContact;

        public ContactViewHolder(View itemView) {
            super(itemView);
            userInitials = itemView.findViewById(R.id.user_initials);
            userName = itemView.findViewById(R.id.user_name);
            userType = itemView.findViewById(R.id.user_type);
        }

        public void bind(final MessagingContactItem item) {
            // The item must hold a non-null contact, because its name, role and avatar are read at
            // once.
            final MessagingContact contact = item.getContact();
            boundContact = contact;
            userName.setText(contact.getDisplayName());
            userType.setText(contact.getRole());
            if (StringUtils.isEmpty(contact.getAvatar())) {
                renderInitials(contact);
            } else {
                // This clears initials or a circle left from the holder's previous contact, so
                // nothing stale shows while the image loads.
                userInitials.setText("");
                userInitials.setBackground(null);
                imageLoadingService.loadDrawable(contact.getAvatar(), new ImageLoader.ImageLoadCallback<Drawable>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // If the holder was rebound to another contact during the load, this
                        // result belongs to an old row and is discarded. Rebinding the same
                        // contact object passes the check.
                        if (boundContact != contact) {
                            return;
                        }
                        renderInitials(contact);
                    }

                    @Override
                    public void onResourceReady(Drawable resource) {
                        if (boundContact != contact) {
                            return;
                        }
                        userInitials.setText("");
                        userInitials.setBackground(resource);
                    }
                });
            }
            // The listener is set on every bind, so a tap delivers the current item, not the one
            // the holder showed first.
            itemView.setOnClickListener(view -> listener.onContactItemClicked(item));
        }

        private void renderInitials(MessagingContact contact) {
            userInitials.setText(ContactFilter.initialsOf(contact.getDisplayName(), ""));
            // mutate gives this drawable its own state, so tinting one row's circle leaves the
            // chat_initials drawable of other rows unchanged.
            Drawable circle = ContextCompat.getDrawable(context, R.drawable.chat_initials).mutate();
            // SRC_IN keeps the circle's shape and replaces its colour with the contact's avatar
            // colour.
            circle.setColorFilter(contact.getAvatarColor(), PorterDuff.Mode.SRC_IN);
            userInitials.setBackground(circle);
        }
    }
}
