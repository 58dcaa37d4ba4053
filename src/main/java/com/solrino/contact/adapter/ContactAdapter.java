/*
 * Shows a two-level contact list in a RecyclerView, with a header for each first character. Each
 * Contact's level picks the row type. Level 1 rows show a decrypted name and an avatar. Level 2
 * rows also show a headship or user-type line and a masked phone number, and they forward taps on
 * their action view to the click listener. The header methods from ItemAdapter key and label
 * headers by the contact's first character.
 */
package com.solrino.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.image.AvatarLoader;
import app.contact.chat.CipherUtil;
import app.contact.adapter.ItemAdapter;

import com.solrino.contact.R;
import com.solrino.contact.bean.Contact;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemAdapter<HeaderHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they differ
     * from the 0 that the base class returns for other levels.
     */
    public static final int TYPE_LEVEL_1 = 111;
    public static final int TYPE_LEVEL_2 = 222;

    /**
     * Held by reference rather than copied, so changes the owner makes to this list show up once
     * the adapter is notified.
     */
    public final List<Contact> contacts;
    public OnContactClickListener clickListener;

    public ContactAdapter(List<Contact> contacts, OnContactClickListener clickListener) {
        this.contacts = contacts;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        Contact entity = contacts.get(position);
        if (entity.getLevel() == 1) {
            return TYPE_LEVEL_1;
        } else if (entity.getLevel() == 2) {
            return TYPE_LEVEL_2;
        }
        // Any level other than 1 or 2 falls back to the base type 0, which onCreateViewHolder
        // still inflates as a level-2 row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Contact contact = contacts.get(position);
        if (holder instanceof Contact1LevelHolder) {
            // The avatar is requested before decryption, so if decryption throws, the avatar still
            // loads but the name view keeps whatever it showed before.
            try {
                AvatarLoader.loadAvatar(contact.getName(), contact.getRealName(), ((Contact1LevelHolder) holder).avatarImage);
                String name1 = CipherUtil.decrypt(contact.getRealName());
                ((Contact1LevelHolder) holder).nameText.setText(name1);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (holder instanceof Contact2LevelHolder) {
            // Wired before the decryption below, so a row whose texts fail to decrypt still opens
            // its chat.
            ((Contact2LevelHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onContactClick(contact);
                    }

                }
            });

            try {
                String userType = contact.getUserType();
                String name = CipherUtil.decrypt(contact.getRealName());
                ((Contact2LevelHolder) holder).nameText.setText(name);
                // A null user type is treated as a non-"2" type. Type "2" shows the
                // headship line; other types show "<name>的<type name>" instead.
                if ("2".equals(userType)) {
                    ((Contact2LevelHolder) holder).detailLayout.setVisibility(View.GONE);
                    ((Contact2LevelHolder) holder).headshipText.setVisibility(View.VISIBLE);
                    ((Contact2LevelHolder) holder).headshipText.setText(contact.getHeadshipName());
                } else {
                    ((Contact2LevelHolder) holder).detailLayout.setVisibility(View.VISIBLE);
                    ((Contact2LevelHolder) holder).headshipText.setVisibility(View.GONE);
                    ((Contact2LevelHolder) holder).nameText.setText(name + "的" + contact.getUserTypeName());
                }

                // Reached only when the name decrypts; a failure above skips the avatar and phone
                // update for this row.
                AvatarLoader.loadAvatar(contact.getName(), contact.getRealName(), ((Contact2LevelHolder) holder).avatarImage);
                if (!TextUtils.isEmpty(contact.getTelphone())) {
                    String showTelephone = CipherUtil.decrypt(contact.getTelphone());
                    // Masks only an 11-character decrypted value, for example "12345678901"
                    // becomes "123****8901"; values of other lengths, or values the digit pattern
                    // does not match, are shown unchanged.
                    if (!TextUtils.isEmpty(showTelephone) && showTelephone.length() == 11) {
                        showTelephone = showTelephone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    }
                    ((Contact2LevelHolder) holder).phoneText.setText(showTelephone);
                } else {
                    ((Contact2LevelHolder) holder).phoneText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Every type except TYPE_LEVEL_1 gets the two-level holder, so one of the instanceof
        // branches in onBindViewHolder always matches.
        if (viewType == TYPE_LEVEL_1) {
            holder = new Contact1LevelHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.contact_main_item, parent, false));
        } else {
            holder = new Contact2LevelHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.contact_main_item_two_level, parent, false));
        }

        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // The char is widened to a long, so rows whose first characters are equal share a header
        // id; for example 'A' gives 65.
        return contacts.get(position).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.titleText.setText(String.valueOf(contacts.get(position).getFirstChar()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_header, parent, false));
    }

    /**
     * Receives the bound Contact when a level-2 row's action view is tapped; taps are ignored
     * while clickListener is null.
     */
    public interface OnContactClickListener {
        void onContactClick(Contact contact);

    }


}
