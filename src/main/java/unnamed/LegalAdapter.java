/*
 * Shows a fixed five-row list: row 0 is a section header, and rows 1 to 4 each pair a label with a
 * value. Both string arrays are built once in the constructor in the same order, so row n reads
 * index n-1 of each. The status value is chosen from the signed flag. The other three values are
 * shown as passed, with a placeholder for empty ones.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

/**
 * The student's non-solicitation agreement: a header, then whether it is signed, the student, the
 * date it was signed and the IP address it was signed from.
 */
public class LegalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and tested in onCreateViewHolder to choose the layout.
     */
    private static final int ROW_TYPE_HEADER = 0;
    private static final int ROW_TYPE_FIELD = 1;

    private final Context context;
    private final String[] labels;
    private final String[] values;

    public LegalAdapter(Context context, boolean agreementSigned, String studentName, String dateSigned, String ipAddress) {
        this.context = context;
        // The order here must match values below, because labels[i] and values[i] are shown in the
        // same row.
        this.labels = new String[] {
                context.getString(R.string.legal_label_status),
                context.getString(R.string.legal_label_student),
                context.getString(R.string.legal_label_date_signed),
                context.getString(R.string.legal_label_ip_address)};
        // The first value is a resource string picked by the flag; the rest are the constructor
        // arguments unchanged.
        this.values = new String[] {
                context.getString(agreementSigned ? R.string.legal_status_signed : R.string.legal_status_not_signed),
                studentName, dateSigned, ipAddress};
    }

    @Override
    public int getItemCount() {
        // One row more for the header: 1 + 4 = 5 rows.
        return 1 + labels.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every other position is a field row.
        return position == 0 ? ROW_TYPE_HEADER : ROW_TYPE_FIELD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW_TYPE_HEADER) {
            return new SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_header, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_setting, parent, false);
        // Field rows get no holder class of their own. Binding looks up the header and detail text
        // views on every bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the only header row, so the cast to SectionHeaderViewHolder matches what
        // onCreateViewHolder made for it.
        if (position == 0) {
            ((SectionHeaderViewHolder) holder).title.setText(R.string.student_legal_non_solicitation);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.header)).setText(labels[position - 1]);
            // Position 3, for example, reads values[2], the signing date. An empty value shows the
            // n/a string instead.
            String value = values[position - 1];
            ((TextView) holder.itemView.findViewById(R.id.detail)).setText(StringUtils.isEmpty(value) ? context.getString(R.string.n_a) : value);
        }
    }
}
