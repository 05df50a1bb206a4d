/*
 * Declares media operations keyed by a media id, from uploads and renames to visibility and
 * listing; each takes an async Continuation as its last argument and returns an untyped Object.
 */
package app.media;

import model.MediaItem;

import async.Continuation;

import android.graphics.Bitmap;

public interface MediaApi {

    Object rename(String mediaId, String name, Continuation continuation);

    /**
     * uploadBitmap and uploadMediaForIndex take an int index before the media id, unlike
     * uploadMedia.
     */
    Object uploadBitmap(int index, String mediaId, Bitmap bitmap, Continuation continuation);

    Object uploadMedia(String mediaId, MediaItem.Kind kind, Continuation continuation);

    Object uploadMediaForIndex(int index, String mediaId, MediaItem.Kind kind, Continuation continuation);

    Object getMedia(String mediaId, Continuation continuation);

    Object updateMedia(String mediaId, String value, Continuation continuation);

    Object deleteMedia(String mediaId, Continuation continuation);

    Object setPublic(String mediaId, Continuation continuation);

    Object updateVisibility(String mediaId, boolean visible, Continuation continuation);

    Object getMedias(Continuation continuation);

    Object getImportantMedias(Continuation continuation);

    Object clearMedias(Continuation continuation);

    /**
     * saveMedia takes a whole MediaItem rather than an id.
     */
    Object saveMedia(MediaItem item, Continuation continuation);
}
