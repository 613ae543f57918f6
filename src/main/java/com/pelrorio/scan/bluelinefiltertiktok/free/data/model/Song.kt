/*
 * Holds one track's metadata as a Parcelable so it can travel inside a Bundle or Intent.
 * writeToParcel and SongCreator.createFromParcel must handle the thirteen fields in the same order
 * and with the same types, because a parcel carries no field names. equals and hashCode both cover
 * every field, so two songs with the same id but a different title or path are unequal.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class Song(
  val id: Long,
  val title: String,
  val trackNumber: Int,
  val year: Int,
  val duration: Long,
  val data: String,
  val dateModified: Long,
  val albumId: Long,
  val albumName: String,
  val artistId: Long,
  val artistName: String,
  val composer: String?,
  val albumArtist: String?,
) : Parcelable {
  /**
   * Returns 0 because no field is a file descriptor.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Song

    if (id != other.id) return false
    if (title != other.title) return false
    if (trackNumber != other.trackNumber) return false
    if (year != other.year) return false
    if (duration != other.duration) return false
    if (data != other.data) return false
    if (dateModified != other.dateModified) return false
    if (albumId != other.albumId) return false
    if (albumName != other.albumName) return false
    if (artistId != other.artistId) return false
    if (artistName != other.artistName) return false
    if (composer != other.composer) return false
    if (albumArtist != other.albumArtist) return false

    return true
  }

  override fun hashCode(): Int {
    // Mixes the same fields that equals compares, multiplying by 31 at each step, so equal songs
    // get equal hashes; a null composer or albumArtist adds 0.
    var result = id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + trackNumber
    result = 31 * result + year
    result = 31 * result + duration.hashCode()
    result = 31 * result + data.hashCode()
    result = 31 * result + dateModified.hashCode()
    result = 31 * result + albumId.hashCode()
    result = 31 * result + albumName.hashCode()
    result = 31 * result + artistId.hashCode()
    result = 31 * result + artistName.hashCode()
    result = 31 * result + (composer?.hashCode() ?: 0)
    result = 31 * result + (albumArtist?.hashCode() ?: 0)
    return result
  }

  /**
   * The write order must mirror the reads in createFromParcel. Adding or reordering a field here
   * without the same change there shifts every later value.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeString(title)
    out.writeInt(trackNumber)
    out.writeInt(year)
    out.writeLong(duration)
    out.writeString(data)
    out.writeLong(dateModified)
    out.writeLong(albumId)
    out.writeString(albumName)
    out.writeLong(artistId)
    out.writeString(artistName)
    out.writeString(composer)
    out.writeString(albumArtist)
  }

  companion object {
    /**
     * Every number is -1 and every string is empty.
     */
    val emptySong = Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", "", "")

    @JvmField
    val CREATOR: Creator<Song> = SongCreator()
  }

  class SongCreator : Creator<Song> {
    override fun createFromParcel(parcel: Parcel): Song {
      // Arguments are read in order, one per written field. The !! reads throw if a null string
      // arrives where the constructor needs a non-null one.
      return Song(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
      )
    }

    override fun newArray(size: Int): Array<Song?> {
      return arrayOfNulls(size)
    }
  }
}
