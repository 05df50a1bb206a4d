/*
 * Confirmation dialogs for blocking a mom everywhere, from one club or from one event, and for
 * unblocking her. Each method builds an EnhancedAlertDialog titled with the mom's first name, and
 * only its positive button acts: it first calls the caller's listener, then queues a background
 * job on JobMgr's shared manager. Nothing runs before the user confirms, and the cancel button has
 * no listener of ours, so cancelling neither calls the listener nor queues a job.
 */
package fr.quanevia.utils;

import android.app.Activity;
import android.content.Context;

import fr.quanevia.R;
import fr.quanevia.business.events.jobs.ToggleBlockMomFromEventJob;
import fr.quanevia.business.profile.jobs.demands.BlockMomFromClubJob;
import fr.quanevia.business.profile.jobs.demands.ToggleBlockMomJob;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.views.EnhancedAlertDialog;

public final class BlockUtils {
    /**
     * Called with the blocked mom's id when the user confirms, before the block job is even
     * queued.
     */
    public interface BlockMomListener {
        void momBlocked(String momId);
    }

    /**
     * Gets no id, unlike BlockMomListener, so the caller has to keep track of which mom it asked
     * to unblock.
     */
    public interface UnblockMomListener {
        void momUnblocked();
    }

    /**
     * Global block through the same ToggleBlockMomJob that unblock uses, here with true. The
     * listener is called on confirm without a null check, so it must not be null.
     */
    public static void block(Activity a, final String momId, String momFirstName, final BlockMomListener listener) {
        EnhancedAlertDialog.Builder dialog = new EnhancedAlertDialog.Builder(a);
        dialog.setTitle(a.getString(R.string.block_user_confirm_title, momFirstName));
        dialog.setMessage(R.string.block_user_confirm_message);
        dialog.setPositiveButton(R.string.block_user_confirm_button, (dialog1, which) -> {
            listener.momBlocked(momId);
            JobMgr.getMgr().addJobInBackground(new ToggleBlockMomJob(momId, true));
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Blocks only within one club. BlockMomFromClubJob takes momId before clubId, the reverse of
     * this method's parameter order.
     */
    public static void blockFromClub(final Activity a, final String clubId, final String momId, String momFirstName, final BlockMomListener listener) {
        EnhancedAlertDialog.Builder dialog = new EnhancedAlertDialog.Builder(a);
        dialog.setTitle(a.getString(R.string.block_user_confirm_title, momFirstName));
        dialog.setMessage(R.string.club_block_dialog_content);
        dialog.setPositiveButton(R.string.block_user_confirm_button, (dialog1, which) -> {
            listener.momBlocked(momId);
            JobMgr.getMgr().addJobInBackground(new BlockMomFromClubJob(momId, clubId));
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Blocks only within one event, with its own message text. ToggleBlockMomFromEventJob takes
     * momId before eventId.
     */
    public static void blockFromEvent(final Activity a, final String eventId, final String momId, String momFirstName, final BlockMomListener listener) {
        EnhancedAlertDialog.Builder dialog = new EnhancedAlertDialog.Builder(a);
        dialog.setTitle(a.getString(R.string.block_user_confirm_title, momFirstName));
        dialog.setMessage(R.string.event_block_dialog_content);
        dialog.setPositiveButton(R.string.block_user_confirm_button, (dialog1, which) -> {
            listener.momBlocked(momId);
            JobMgr.getMgr().addJobInBackground(new ToggleBlockMomFromEventJob(momId, eventId));
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Accepts any Context rather than an Activity. ToggleBlockMomJob with false reverses what
     * block queues with true.
     */
    public static void unblock(Context context, final String momId, String momFirstName, final UnblockMomListener listener) {
        EnhancedAlertDialog.Builder dialog = new EnhancedAlertDialog.Builder(context);
        dialog.setTitle(context.getString(R.string.unblock_user_confirm_title, momFirstName));
        dialog.setMessage(R.string.unblock_user_confirm_message);
        dialog.setPositiveButton(R.string.unblock_user_confirm_button, (dialog1, which) -> {
            listener.momUnblocked();
            JobMgr.getMgr().addJobInBackground(new ToggleBlockMomJob(momId, false));
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }
}
