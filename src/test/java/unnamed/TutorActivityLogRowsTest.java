package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutorLedgersResponse;
import com.obvono.common.data.TutoringSession;
import com.obvono.tutoringtools.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * G1: the tutor activity log's list: the period's totals, then its disbursement adjustments and
 * sessions; a session row opens that session.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorActivityLogRowsTest {

    private TutoringSession clicked;

    @Test
    public void periodRowsShowTotalsAdjustmentAndSessionWhichOpensOnClick() {
        Context context = RuntimeEnvironment.getApplication();
        TutorActivityAdapter adapter = new TutorActivityAdapter(true, context, new TutorActivityAdapter.ActivityLogListener() {
            @Override public void onInvoiceButtonClick(View view) { }
            @Override public void onLedgerClick(View view, TutorLedger tutorLedger, Map<String, View> map) { }
            @Override public void onPeriodTypeClick(View view) { }
            @Override public void onSessionClick(View view, TutoringSession session, Map<String, View> map) { clicked = session; }
        });
        TutorLedgersResponse response = new TutorLedgersResponse();
        TutorLedgersResponse.Totals totals = response.new Totals();
        totals.setTutoringAmount(6000);
        totals.setTotalAmount(7500);
        TutorLedger adjustment = new TutorLedger();
        adjustment.setTutorLedgerableType("PaymentAdjustment");
        adjustment.setNote("Parking");
        adjustment.setCents(1500);
        adjustment.setOccurredAt(Calendar.getInstance());
        TutoringSession session = new TutoringSession();
        session.setStudentName("Ann C.");
        session.setTutorRateType("Algebra");
        session.setDuration(3600);
        session.setTotal(6000);
        session.setOccurredAt(Calendar.getInstance());

        adapter.setPeriod("January");
        adapter.setTotals(totals, 1.0);
        adapter.setSessions(Arrays.asList(new LedgerSessionEntry(adjustment), new LedgerSessionEntry(session)));

        assertEquals(4, adapter.getItemCount());
        assertEquals("January", text(bind(context, adapter, 0), R.id.period_type));
        assertEquals("Payment adjustment - Parking", text(bind(context, adapter, 2), R.id.student_name));
        RecyclerView.ViewHolder sessionRow = bind(context, adapter, 3);
        assertEquals("Algebra with Ann C.", text(sessionRow, R.id.student_name));
        sessionRow.itemView.performClick();
        assertSame(session, clicked);
    }

    private static RecyclerView.ViewHolder bind(Context context, TutorActivityAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
