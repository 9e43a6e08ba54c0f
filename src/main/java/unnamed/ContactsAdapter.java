/*
 * Feeds a RecyclerView with contact rows, or with a single placeholder row when the contact list
 * is null or empty. Item count and view type both depend only on whether the list is empty;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Each contact row
 * shows a name, a role and coloured initials, and swaps in an avatar image if one loads. A tap on
 * a row goes to the listener, and then every row is rebound.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.MessagingContact;
import com.obvono.tutoringtools.R;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_TYPE_CONTACT = 1;

    private static final int ROW_TYPE_EMPTY = 2;

    private final Context context;

    private final ImageLoader imageLoadingService;

    private List<ContactItem> contacts;

    private OnContactClickListener listener;

    public ContactsAdapter(Context context,
        ImageLoader imageLoadingService,
        List<ContactItem> contacts,
        OnContactClickListener listener) {
        this.context = context;
        this.imageLoadingService = imageLoadingService;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one item so the placeholder can show; for example, 0
        // contacts gives 1 and 3 contacts give 3.
        return contacts == null || contacts.isEmpty() ? 1 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position, so every row in a list has the same type and the placeholder
        // never mixes with contacts.
        return contacts == null || contacts.isEmpty() ? ROW_TYPE_EMPTY : ROW_TYPE_CONTACT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
        int position) {
        final int viewType = getItemViewType(position);
        if (viewType == ROW_TYPE_CONTACT) {
            ((ContactViewHolder)holder).bind(contacts.get(position));
        } else if (viewType == ROW_TYPE_EMPTY) {
            final EmptyRowViewHolder emptyHolder = (EmptyRowViewHolder)holder;
            emptyHolder.message.setText(R.string.message_no_contacts);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
        // Any type other than a contact row gets the empty-table layout.
        if (viewType == ROW_TYPE_CONTACT) {
            final View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_messaging_contact,
                    parent,
                    false);
            return new ContactViewHolder(view);
        } else {
            final View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_table,
                    parent,
                    false);
            return new EmptyRowViewHolder(view);
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView userInitials;

        public TextView userName;

        public TextView userType;

        public ContactViewHolder(View itemView) {
            super(itemView);
            userInitials = itemView.findViewById(R.id.user_initials);
            userName = itemView.findViewById(R.id.user_name);
            userType = itemView.findViewById(R.id.user_type);
        }

        private void notifyContactSelected(ContactItem contact,
            View view) {
            listener.onContactSelected(contact);
            // rebind all rows after a selection
            notifyDataSetChanged();
        }

        public void bind(final ContactItem contact) {
            final MessagingContact messagingContact = contact.getMessagingContact();
            userName.setText(messagingContact.getDisplayName());
            userType.setText(messagingContact.getRole());
            userInitials.setText(contact.getInitials());
            // Tagging the view with its contact lets the asynchronous avatar callback detect that
            // this holder has since been rebound to another contact.
            userInitials.setTag(contact);

            final Drawable background =
                ContextCompat.getDrawable(context, R.drawable.chat_initials).mutate();
            background.setColorFilter(contact.getColor(), PorterDuff.Mode.SRC_IN);

            userInitials.setBackground(background);

            if (!StringUtils.isEmpty(messagingContact.getAvatar())) {
                imageLoadingService.loadDrawable(messagingContact.getAvatar(), new ImageLoader.ImageLoadCallback<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource) {
                        // A recycled holder may show another contact before the image arrives; the
                        // tag is compared by reference, and a mismatch drops the stale image.
                        if (userInitials.getTag() != contact) {
                            return;
                        }
                        // The initials text is cleared so it isn't drawn over the avatar.
                        userInitials.setText("");
                        userInitials.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                    }
                });
            }

            // The click listener is replaced on each bind, so it always reports the contact
            // currently shown.
            itemView.setOnClickListener(view -> notifyContactSelected(contact, view));
        }
    }

    public interface OnContactClickListener {
        void onContactSelected(final ContactItem contact);
    }
}
