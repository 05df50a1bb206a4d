/*
 * Contract for tracking local texture resources: a queue, pending downloads, a TextureType state
 * and a CymeDorLocalResources object, the last two with setters, plus per-name existence checks
 * and removal.
 */
package media.resources;

import app.cymedor.model.TextureType;

import kotlin.coroutines.Continuation;

import fr.quanevia.cymedor.data.model.CymeDorLocalResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.List;

public interface CymeDorRepository {

    List getQueue();

    CymeDorLocalResources getResources();

    List getPendingDownloads();

    TextureType getState();

    boolean isDownloaded(String textureName);

    void removeResource(String textureName);
    void setResources(CymeDorLocalResources resources);

    void setState(TextureType textureType);

    /**
     * uploadResource takes a Kotlin Continuation, returns Object and declares
     * FileNotFoundException and MalformedURLException.
     */
    Object uploadResource(String textureName, File textureFile, Continuation continuation) throws FileNotFoundException, MalformedURLException;
}
