/*
 * Loads data for an integer Android resource id by rewriting the id as an android.resource URI and
 * delegating to a loader for that Uri. Each nested factory wraps a delegate taken from the
 * registry for its data type, while ResourceUriFactory uses PassThroughModelLoader instead.
 * buildLoadData is the single path: toResourceUri first, then the delegate.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

public class UriResourceLoader<Data> implements ModelDataLoader<Integer, Data> {
  public final Resources resources;
  public final ModelDataLoader<Uri, Data> uriLoader;

  public static final class AssetFileDescriptorFactory
      implements ModelDataLoaderFactory<Integer, AssetFileDescriptor> {
    public final Resources resources;

    public AssetFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelDataLoader<Integer, AssetFileDescriptor> build(LoaderRegistry loaderRegistry) {
      return new UriResourceLoader<>(
          resources, loaderRegistry.build(Uri.class, AssetFileDescriptor.class));
    }
  }

  public static class ParcelFileDescriptorFactory
      implements ModelDataLoaderFactory<Integer, ParcelFileDescriptor> {
    public final Resources resources;

    public ParcelFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelDataLoader<Integer, ParcelFileDescriptor> build(LoaderRegistry loaderRegistry) {
      return new UriResourceLoader<>(
          resources, loaderRegistry.build(Uri.class, ParcelFileDescriptor.class));
    }
  }

  public static class StreamFactory implements ModelDataLoaderFactory<Integer, InputStream> {
    public final Resources resources;

    public StreamFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelDataLoader<Integer, InputStream> build(LoaderRegistry loaderRegistry) {
      return new UriResourceLoader<>(
          resources, loaderRegistry.build(Uri.class, InputStream.class));
    }
  }

  public static class ResourceUriFactory implements ModelDataLoaderFactory<Integer, Uri> {
    public final Resources resources;

    public ResourceUriFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelDataLoader<Integer, Uri> build(LoaderRegistry loaderRegistry) {
      // Unlike the other factories, the registry is not consulted; the Uri goes to
      // PassThroughModelLoader's shared instance.
      return new UriResourceLoader<>(resources, PassThroughModelLoader.getInstance());
    }
  }

  public UriResourceLoader(Resources resources, ModelDataLoader<Uri, Data> uriLoader) {
    this.resources = resources;
    this.uriLoader = uriLoader;
  }

  @Override
  public ModelDataLoader.LoadData<Data> buildLoadData(
      Integer model, int width, int height, EncodeOptions options) {
    Uri uri = toResourceUri(model);
    // An id that Resources cannot resolve yields a null URI and therefore null load data instead
    // of an exception.
    return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  @Override
  public boolean handles(Integer model) {
    // Every Integer is accepted here; invalid ids are only detected later, in buildLoadData.
    return true;
  }

  public final Uri toResourceUri(Integer resourceId) {
    Uri uri;
    try {
      uri =
          Uri.parse("android.resource://"
              + resources.getResourcePackageName(resourceId)
              + '/'
              + resources.getResourceTypeName(resourceId)
              + '/'
              + resources.getResourceEntryName(resourceId));
    } catch (Resources.NotFoundException e) {
      // The warning is written only when the ResourceLoader tag is loggable at WARN; the null
      // result happens regardless.
      if (Log.isLoggable("ResourceLoader", Log.WARN)) {
        Log.w("ResourceLoader", "Received invalid resource id: " + resourceId, e);
      }
      uri = null;
    }
    return uri;
  }
}
