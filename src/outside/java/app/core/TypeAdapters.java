/*
 * Four shared instances implement three callback interfaces at once: an installer-source lookup, a
 * JSON element reader and an object input stream supplier. Only readJson looks at kind. Kind 2
 * reads a generic report element, and every other kind reads a thread entry object, checking that
 * name, importance and frames were all present.
 */
package app.core;

import android.content.Context;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import components.SharedParsers;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Objects;

import jsonkeys.JsonKeys;

import report.ReportList;
import report.ThreadEntry;

import reportjson.ReportJsonParser;

import text.Strings;

import versions.LibraryVersions;

/** Shared stateless helpers; {@code kind} selects the behaviour of {@link #readJson}. */
public final class TypeAdapters
    implements LibraryVersions.ValueExtractor, ReportJsonParser.ElementParser, com.vungle.ads.internal.util.a_2.a_3 {
  /**
   * THREAD_PARSER and ELEMENT_PARSER differ in readJson; the other two instances, if used as
   * readers, take the thread-entry branch like THREAD_PARSER.
   */
  public static final TypeAdapters THREAD_PARSER = new TypeAdapters(1);

  public static final TypeAdapters ELEMENT_PARSER = new TypeAdapters(2);

  public static final TypeAdapters INSTALLER_NAME_EXTRACTOR = new TypeAdapters(3);

  public static final TypeAdapters OBJECT_STREAM_PROVIDER = new TypeAdapters(4);

  public final int kind;

  public TypeAdapters(int kind) {

    this.kind = kind;
  }

  @Override
  public String getInstallerSource(Object context) {

    // The argument must be a Context; the installer is looked up for this app's own package.
    final Context appContext = (Context) context;

    final String installerPackageName =
        appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());

    // The package manager returns null when no installer is recorded, and that case yields an
    // empty string.
    return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
  }

  @Override
  public Object readJson(final JsonReader reader) throws IOException {

    switch (kind) {
      case 2:

        return ReportJsonParser.parseElement(reader);

      default:

         {

          // Reads a thread entry with its name, importance and frames.
          reader.beginObject();

          String name = null;
          Integer importance = null;
          ReportList frames = null;
          while (reader.hasNext()) {

            // Unknown keys are skipped, and a repeated key overwrites the value read before it.
            switch (JsonKeys.nextKey(reader)) {
              case "name":

                name = reader.nextString();

                Objects.requireNonNull(name, "Null name");

                break;
              case "importance":

                // nextInt throws if the value cannot be read as an int, so a bad importance aborts
                // the whole entry.
                importance = Integer.valueOf(reader.nextInt());

                break;
              case "frames":

                frames = ReportJsonParser.parseArray(reader, SharedParsers.FRAME_PARSER);

                break;
              default:

                reader.skipValue();
                break;
            }
          }

          reader.endObject();

          // All missing names are collected before failing. For an object with only a name,
          // missing becomes " importance frames" and the message reads "Missing required
          // properties: importance frames".
          String missing = "";
          if (name == null) {
            missing = missing + " name";
          }
          if (importance == null) {
            missing = Strings.concat(missing, " importance");
          }
          if (frames == null) {
            missing = Strings.concat(missing, " frames");
          }
          if (!missing.isEmpty()) {

            throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
          }
          // importance is non-null here, because a missing importance threw above.
          return new ThreadEntry(name, importance.intValue(), frames, null);
        }
    }
  }

  @Override
  public ObjectInputStream provideObjectInputStream(InputStream bufferedInputStream) throws IOException {

    // Ignores kind; every instance delegates stream creation to the same helper.
    ObjectInputStream stream = com.vungle.ads.internal.util.a_2.a(bufferedInputStream);

    return stream;
  }

}
