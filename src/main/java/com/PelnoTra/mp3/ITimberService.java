/*
 * Defines the call contract for a music playback service and the Binder code that carries those
 * calls between processes. A client gets an ITimberService from Stub.asInterface. In the service's
 * own process that is the Stub subclass itself. Elsewhere it is a Proxy that packs each call's
 * arguments into a Parcel, sends it under a numeric transaction code and unpacks the reply. On the
 * service side Stub.onTransact reads the code, checks the interface token, calls the matching
 * abstract method and writes the result back. Proxy and onTransact must agree, method by method,
 * on the code number and on the order and type of every value written.
 */
package com.PelnoTra.mp3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.PelnoTra.mp3.helpers.MusicPlaybackTrack;

/**
 * Each method is a synchronous round trip when called through a Proxy, so RemoteException reports
 * a failed transaction. Each method is paired with one fixed transaction code from 1 to 44. Adding
 * a method means adding both a Proxy method and an onTransact case that use a code no other method
 * uses.
 */
public abstract interface ITimberService
  extends IInterface
{
  public abstract long getAlbumId()
    throws RemoteException;
  
  public abstract String getAlbumName()
    throws RemoteException;
  
  public abstract long getArtistId()
    throws RemoteException;
  
  public abstract String getArtistName()
    throws RemoteException;
  
  public abstract int getAudioSessionId()
    throws RemoteException;
  
  public abstract long getBufferPosition()
    throws RemoteException;
  
  public abstract long getCurrentTrackId()
    throws RemoteException;
  
  public abstract long getDuration()
    throws RemoteException;
  
  /**
   * Takes a track id rather than a queue position; the id travels as a single long under code 25.
   */
  public abstract long getDurationOf(long id)
    throws RemoteException;
  
  public abstract int getErrorState()
    throws RemoteException;
  
  public abstract String getPath()
    throws RemoteException;
  
  public abstract long getPosition()
    throws RemoteException;
  
  public abstract int getPlaybackState()
    throws RemoteException;
  
  /**
   * The whole queue comes back in one long array, so its size is limited by what a single Binder
   * transaction can carry.
   */
  public abstract long[] getQueue()
    throws RemoteException;
  
  public abstract long getQueueDuration()
    throws RemoteException;
  
  /**
   * Crosses the wire as an int under code 20, while getTrackIdAt returns a long under code 17; the
   * two must not be swapped when editing either side.
   */
  public abstract int getQueueIdAt(int position)
    throws RemoteException;
  
  public abstract int getQueuePosition()
    throws RemoteException;
  
  public abstract int getQueueSize()
    throws RemoteException;
  
  /**
   * Sends position and then offset as two ints under code 39; onTransact reads them back in that
   * same order.
   */
  public abstract int getRelativeIndex(int position, int offset)
    throws RemoteException;
  
  public abstract int getRepeatMode()
    throws RemoteException;
  
  public abstract int getShuffleMode()
    throws RemoteException;
  
  /**
   * Comes back as a whole int array under code 22, written with writeIntArray and read with
   * createIntArray.
   */
  public abstract int[] getShuffleOrder()
    throws RemoteException;
  
  public abstract String getTrackName()
    throws RemoteException;
  
  public abstract long getTrackIdAt(int position)
    throws RemoteException;
  
  /**
   * The boolean result crosses the wire as an int, 1 or 0, under code 41, after the long id and
   * int position arguments.
   */
  public abstract boolean removeFromQueue(long id, int position)
    throws RemoteException;

  /**
   * Code 40: a long id goes in and an int comes back.
   */
  public abstract int indexOfTrack(long id) throws RemoteException;

  public abstract boolean isPlaying()
    throws RemoteException;
  
  public abstract void moveQueueItem(int from, int to)
    throws RemoteException;
  
  public abstract void next()
    throws RemoteException;
  
  public abstract void openFile(String path)
    throws RemoteException;
  
  /**
   * Written as list, position, sourceId, sourceType under code 8. enqueue uses the same four-value
   * layout under code 2, so a mix-up of codes would silently run the other method.
   */
  public abstract void openQueue(long[] list, int position, long sourceId, int sourceType)
    throws RemoteException;
  
  public abstract void pause()
    throws RemoteException;
  
  public abstract void play()
    throws RemoteException;
  
  public abstract void playPause()
    throws RemoteException;
  
  public abstract void previous()
    throws RemoteException;
  
  public abstract void removeQueueItem(int position)
    throws RemoteException;
  
  public abstract void seek(long position)
    throws RemoteException;
  
  public abstract void setQueuePosition(int index)
    throws RemoteException;
  
  public abstract void setRepeatMode(int repeatMode)
    throws RemoteException;
  
  /**
   * The flag crosses the wire as an int; the receiving side treats any nonzero value as true.
   */
  public abstract void setShuffle(boolean shuffle)
    throws RemoteException;
  
  public abstract void stop()
    throws RemoteException;
  
  /**
   * Same layout as openQueue (long array, int, long, int), but the second value is named action
   * and the code is 2.
   */
  public abstract void enqueue(long[] list, int action, long sourceId, int sourceType)  throws RemoteException;
  /**
   * May yield null: the reply carries an int presence flag before the track body, and a zero flag
   * produces null on the client.
   */
  public abstract MusicPlaybackTrack getCurrentTrack()  throws RemoteException;
  /**
   * Like getCurrentTrack, but takes an int position (code 29); a null result is signalled by a
   * zero presence flag.
   */
  public abstract MusicPlaybackTrack getTrackAt(int position)  throws RemoteException;
  /**
   * Service-side base. A concrete service extends Stub, implements the ITimberService methods and
   * hands the instance out as its IBinder. Binder then routes each incoming transaction to
   * onTransact. Stub itself supplies only transport and dispatch, no playback behaviour.
   */
  public static abstract class Stub extends Binder implements ITimberService {
     /**
      * Client-side half, used when the binder belongs to another process. It keeps no state
      * besides the remote binder, so each method builds fresh Parcels. Every call blocks until the
      * service replies, because it passes flags 0 rather than a one-way flag.
      */
     private static class Proxy
      implements ITimberService
    {
      /**
       * The binder through which every call goes; set once by the constructor and never
       * reassigned.
       */
      private IBinder mRemote;
      
      /**
       * Built only by asInterface, and only after queryLocalInterface found no local
       * implementation.
       */
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      /**
       * Returns the wrapped remote binder, not the Proxy, so callers reach the underlying object.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public long getAlbumId()
        throws RemoteException
      {
        // Pattern shared by every Proxy method: obtain two pooled Parcels, write the token, then
        // any arguments, transact, check for a remote exception, read the result, and recycle both
        // Parcels in finally.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be the first thing written, because enforceInterface on the receiving
          // side reads it before any argument.
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 23 must match case 23 in onTransact; any other number would run a different
          // method or fall through to the default branch.
          this.mRemote.transact(23, data, reply, 0);
          // readException consumes the status header that onTransact writes with writeNoException,
          // so it must come before reading the result.
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getAlbumName()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 35; the reply carries one string written with writeString.
          this.mRemote.transact(35, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getArtistId()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 24; the result is one long.
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getArtistName()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 36, the string counterpart of getArtistId's code 24.
          this.mRemote.transact(36, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getAudioSessionId()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 38; the result is a single int.
          this.mRemote.transact(38, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getBufferPosition()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 32; the result is one long, read the same way as getPosition's.
          this.mRemote.transact(32, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getCurrentTrackId()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 27 returns only the id; code 28 returns the full track object instead.
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getDuration()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 31 takes no argument, unlike getDurationOf (code 25), which needs a track id.
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getDurationOf(long id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The id is the only argument and is written after the token; case 25 reads it with
          // readLong.
          data.writeLong(id);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getErrorState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 44; the result is one int, read only after readException succeeds.
          this.mRemote.transact(44, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getPath()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 37; the result is one string.
          this.mRemote.transact(37, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getPosition()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 30; the result is one long.
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getPlaybackState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 43; the result is one int.
          this.mRemote.transact(43, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long[] getQueue()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 16; no arguments, and the reply holds a long array after the status header.
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          // createLongArray reads the length and elements that writeLongArray wrote in case 16.
          return reply.createLongArray();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getQueueDuration()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 33; the result is one long.
          this.mRemote.transact(33, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getQueueIdAt(int position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Position is the only argument, written as an int.
          data.writeInt(position);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getQueuePosition()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 18; the result is one int.
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getQueueSize()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 42; the result is one int.
          this.mRemote.transact(42, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getRelativeIndex(int position, int offset)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Position is written before offset; swapping these two writes would swap the meaning of
          // the arguments on the service side.
          data.writeInt(position);
          data.writeInt(offset);
          this.mRemote.transact(39, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getRepeatMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 21, the read side of setRepeatMode's code 11.
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getShuffleMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 19, the read side of setShuffle's code 6.
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int[] getShuffleOrder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          // createIntArray mirrors the writeIntArray call in case 22.
          return reply.createIntArray();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getTrackName()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 34; the result is one string.
          this.mRemote.transact(34, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public long getTrackIdAt(int position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The position goes as an int, and a long id comes back under code 17.
          data.writeInt(position);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          return reply.readLong();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isPlaying()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          // Any nonzero int counts as true; case 15 writes exactly 1 or 0.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void moveQueueItem(int from, int to)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // from is written before to; case 12 reads the two ints in the same order, because Java
          // evaluates call arguments left to right.
          data.writeInt(from);
          data.writeInt(to);
          this.mRemote.transact(12, data, reply, 0);
          // There is no result to read, but readException is still called so that a failure
          // reported by the service side is raised here.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void next()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 5; no arguments and no result.
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void openFile(String path)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The path is the only argument; case 1 reads it back with readString.
          data.writeString(path);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void openQueue(long[] list, int position, long sourceId, int sourceType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Written as list, position, sourceId, sourceType; case 8 reads createLongArray,
          // readInt, readLong, readInt in that order, so both sides change together or not at all.
          data.writeLongArray(list);
          data.writeInt(position);
          data.writeLong(sourceId);
          data.writeInt(sourceType);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void pause()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 4; no arguments and no result.
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void play()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 3; no arguments and no result.
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void playPause()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 14; no arguments and no result.
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void previous()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 13; no arguments and no result.
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void removeQueueItem(int position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Position is the only argument, read back by case 10.
          data.writeInt(position);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean removeFromQueue(long id, int position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The long id is written before the int position, matching the readLong, readInt order
          // in case 41.
          data.writeLong(id);
          data.writeInt(position);
          this.mRemote.transact(41, data, reply, 0);
          reply.readException();
          // Decodes the 1 or 0 written by case 41 back into a boolean.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      public int indexOfTrack(long id) throws RemoteException{
    	     Parcel data = Parcel.obtain();
    	      Parcel reply = Parcel.obtain();
    	      try
    	      {
    	        data.writeInterfaceToken(DESCRIPTOR);
    	        // The id goes as a long under code 40, and an int comes back.
    	        data.writeLong(id);
    	        this.mRemote.transact(40, data, reply, 0);
    	        reply.readException();
    	        return reply.readInt();
    	      }
    	      finally
    	      {
    	        reply.recycle();
    	        data.recycle();
    	      }
    	  }
      public void seek(long position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The position goes as a long; case 26 reads it with readLong, so changing either side
          // to int would misalign the Parcel.
          data.writeLong(position);
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setQueuePosition(int index)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The index is the only argument, read by case 9.
          data.writeInt(index);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setRepeatMode(int repeatMode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The mode travels as a plain int; this Proxy passes it through without range checks.
          data.writeInt(repeatMode);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setShuffle(boolean shuffle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Encodes the boolean as 1 or 0 for case 6.
          data.writeInt(shuffle ? 1 : 0);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void stop()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Code 7; no arguments and no result.
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      public void enqueue(long[] list, int action, long sourceId, int sourceType) throws RemoteException {
      	  
      	      Parcel data = Parcel.obtain();
      	      Parcel reply = Parcel.obtain();
      	      try
      	      {
      	        data.writeInterfaceToken(DESCRIPTOR);
      	        // Same four-value layout as openQueue, with action in the second slot; case 2
      	        // reads it back in this order.
      	        data.writeLongArray(list);
                data.writeInt(action);
                data.writeLong(sourceId);
                data.writeInt(sourceType);
      	        this.mRemote.transact(2, data, reply, 0);
      	        reply.readException();
      	      }
      	      finally
      	      {
      	        reply.recycle();
      	        data.recycle();
      	      }
      	  }
      
      public MusicPlaybackTrack getCurrentTrack()
              throws RemoteException
            {
              Parcel data = Parcel.obtain();
              Parcel reply = Parcel.obtain();
              try
              {
                data.writeInterfaceToken(DESCRIPTOR);
                this.mRemote.transact(28, data, reply, 0);
                reply.readException();
                // A zero flag means the service returned null and no track body follows. Any
                // nonzero flag means the CREATOR rebuilds the track from the reply's current read
                // position.
                if (reply.readInt() != 0) {
                  return MusicPlaybackTrack.CREATOR.createFromParcel(reply);
                }
                return null;
              }
              finally
              {
                reply.recycle();
                data.recycle();
              }
            }
    
      public MusicPlaybackTrack getTrackAt(int position)
              throws RemoteException
            {
              Parcel data = Parcel.obtain();
              Parcel reply = Parcel.obtain();
              try
              {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(position);
                // Code 29 differs from code 28 only by this int position argument.
                this.mRemote.transact(29, data, reply, 0);
                reply.readException();
                // Same presence-flag decoding as getCurrentTrack, written by case 29.
                if (reply.readInt() != 0) {
                  return MusicPlaybackTrack.CREATOR.createFromParcel(reply);
                }
                return null;
              }
              finally
              {
                reply.recycle();
                data.recycle();
              }
            }
          }

        public Stub()  {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it, which lets asInterface skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder belongs to this process and implements
         * ITimberService, it returns that object, and calls become plain Java calls with no
         * Parcel. Otherwise it wraps the binder in a new Proxy.
         */
        public static ITimberService asInterface(IBinder obj)  {
            if (obj == null)  {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test ensures that an object registered under the same descriptor but
            // not implementing ITimberService is not cast.
            if (((iin != null) && (iin instanceof ITimberService)))  {
                return ((ITimberService)iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder()  {
            // The Stub is itself the Binder, so it returns this.
            return this;
        }

        /**
         * Runs in the service process for each incoming transaction. Each numbered case checks the
         * token, reads arguments in the order the Proxy wrote them, calls the implementation,
         * writes the no-exception header and then any result. Returning true tells Binder the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException  {
            switch (code)  {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    openFile(data.readString());
                    // The header is written even for void calls, because the Proxy always calls
                    // readException before returning.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these reads left to right, giving array, int, long, int,
                    // which is exactly the order enqueue wrote them.
                    enqueue(data.createLongArray(), data.readInt(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    play();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    next();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int becomes true, mirroring the 1 or 0 that setShuffle sends.
                    setShuffle(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    // Same read order as case 2, but dispatches to openQueue.
                    openQueue(data.createLongArray(), data.readInt(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    setQueuePosition(data.readInt());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    removeQueueItem(data.readInt());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    setRepeatMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    // The first readInt becomes from and the second becomes to, matching
                    // moveQueueItem's write order.
                    moveQueueItem(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    previous();
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    playPause();
                    reply.writeNoException();
                    return true;
                // Braces give each result-returning case its own scope, so names such as duration
                // (cases 25 and 31) and track (28 and 29) can repeat.
                case 15:  {
                    data.enforceInterface(DESCRIPTOR);
                    boolean playing = isPlaying();
                    // The no-exception header must come before the result value, because the Proxy
                    // reads the header first.
                    reply.writeNoException();
                    // The boolean is written as 1 or 0 for the Proxy to compare against zero.
                    reply.writeInt(playing ? 1 : 0);
                    return true;
                }
                case 16:  {
                    data.enforceInterface(DESCRIPTOR);
                    long[] queue = getQueue();
                    reply.writeNoException();
                    // Written with writeLongArray so that the Proxy's createLongArray can rebuild
                    // it.
                    reply.writeLongArray(queue);
                    return true;
                }
                case 17:  {
                    data.enforceInterface(DESCRIPTOR);
                    long trackId = getTrackIdAt(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(trackId);
                    return true;
                }
                case 18:  {
                    data.enforceInterface(DESCRIPTOR);
                    int queuePosition = getQueuePosition();
                    reply.writeNoException();
                    reply.writeInt(queuePosition);
                    return true;
                }
                case 19:  {
                    data.enforceInterface(DESCRIPTOR);
                    int shuffleMode = getShuffleMode();
                    reply.writeNoException();
                    reply.writeInt(shuffleMode);
                    return true;
                }
                case 20:  {
                    data.enforceInterface(DESCRIPTOR);
                    int queueId = getQueueIdAt(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(queueId);
                    return true;
                }
                case 21:  {
                    data.enforceInterface(DESCRIPTOR);
                    int repeatMode = getRepeatMode();
                    reply.writeNoException();
                    reply.writeInt(repeatMode);
                    return true;
                }
                case 22:  {
                    data.enforceInterface(DESCRIPTOR);
                    int[] order = getShuffleOrder();
                    reply.writeNoException();
                    // writeIntArray pairs with createIntArray in getShuffleOrder's Proxy.
                    reply.writeIntArray(order);
                    return true;
                }
                case 23:  {
                    data.enforceInterface(DESCRIPTOR);
                    long albumId = getAlbumId();
                    reply.writeNoException();
                    reply.writeLong(albumId);
                    return true;
                }
                case 24:  {
                    data.enforceInterface(DESCRIPTOR);
                    long artistId = getArtistId();
                    reply.writeNoException();
                    reply.writeLong(artistId);
                    return true;
                }
                case 25:  {
                    data.enforceInterface(DESCRIPTOR);
                    // The long id read here is the one getDurationOf wrote after the token.
                    long duration = getDurationOf(data.readLong());
                    reply.writeNoException();
                    reply.writeLong(duration);
                    return true;
                }
                case 26:
                    data.enforceInterface(DESCRIPTOR);
                    seek(data.readLong());
                    reply.writeNoException();
                    return true;
                case 27:  {
                    data.enforceInterface(DESCRIPTOR);
                    long currentTrackId = getCurrentTrackId();
                    reply.writeNoException();
                    reply.writeLong(currentTrackId);
                    return true;
                }
                case 28:  {
                    data.enforceInterface(DESCRIPTOR);
                    MusicPlaybackTrack track = getCurrentTrack();
                    reply.writeNoException();
                    // The presence flag lets a null result cross the wire: 1 followed by the track
                    // body, or 0 alone.
                    if (track != null)  {
                        reply.writeInt(1);
                        // The flag marks the object as a return value being written into a reply.
                        track.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else  {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 29:  {
                    data.enforceInterface(DESCRIPTOR);
                    MusicPlaybackTrack track = getTrackAt(data.readInt());
                    reply.writeNoException();
                    if (track != null)  {
                        reply.writeInt(1);
                        // Same encoding as case 28, so the Proxy's decoding works unchanged for
                        // both.
                        track.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else  {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 30:  {
                    data.enforceInterface(DESCRIPTOR);
                    long position = getPosition();
                    reply.writeNoException();
                    reply.writeLong(position);
                    return true;
                }
                case 31:  {
                    data.enforceInterface(DESCRIPTOR);
                    long duration = getDuration();
                    reply.writeNoException();
                    reply.writeLong(duration);
                    return true;
                }
                case 32:  {
                    data.enforceInterface(DESCRIPTOR);
                    long bufferPosition = getBufferPosition();
                    reply.writeNoException();
                    reply.writeLong(bufferPosition);
                    return true;
                }
                case 33:  {
                    data.enforceInterface(DESCRIPTOR);
                    long queueDuration = getQueueDuration();
                    reply.writeNoException();
                    reply.writeLong(queueDuration);
                    return true;
                }
                case 34:  {
                    data.enforceInterface(DESCRIPTOR);
                    String trackName = getTrackName();
                    reply.writeNoException();
                    reply.writeString(trackName);
                    return true;
                }
                case 35:  {
                    data.enforceInterface(DESCRIPTOR);
                    String albumName = getAlbumName();
                    reply.writeNoException();
                    reply.writeString(albumName);
                    return true;
                }
                case 36:  {
                    data.enforceInterface(DESCRIPTOR);
                    String artistName = getArtistName();
                    reply.writeNoException();
                    reply.writeString(artistName);
                    return true;
                }
                case 37:  {
                    data.enforceInterface(DESCRIPTOR);
                    String path = getPath();
                    reply.writeNoException();
                    reply.writeString(path);
                    return true;
                }
                case 38:  {
                    data.enforceInterface(DESCRIPTOR);
                    int audioSessionId = getAudioSessionId();
                    reply.writeNoException();
                    reply.writeInt(audioSessionId);
                    return true;
                }
                case 39:  {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads position and then offset, in the order getRelativeIndex wrote them.
                    int relativeIndex = getRelativeIndex(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(relativeIndex);
                    return true;
                }
                case 40:  {
                    data.enforceInterface(DESCRIPTOR);
                    int index = indexOfTrack(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                }
                case 41:  {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the long id before the int position, matching removeFromQueue's write
                    // order, and then encodes the boolean result as 1 or 0.
                    boolean removed = removeFromQueue(data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(removed ? 1 : 0);
                    return true;
                }
                case 42:  {
                    data.enforceInterface(DESCRIPTOR);
                    int queueSize = getQueueSize();
                    reply.writeNoException();
                    reply.writeInt(queueSize);
                    return true;
                }
                case 43:  {
                    data.enforceInterface(DESCRIPTOR);
                    int playbackState = getPlaybackState();
                    reply.writeNoException();
                    reply.writeInt(playbackState);
                    return true;
                }
                case 44:  {
                    data.enforceInterface(DESCRIPTOR);
                    int errorState = getErrorState();
                    reply.writeNoException();
                    reply.writeInt(errorState);
                    return true;
                }
                // Answers a request for the interface name with DESCRIPTOR. No token check is done
                // here, since such a request carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Any other code goes to Binder's own handling, which returns false for codes it
                // does not recognise.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The interface token: every Proxy method writes it first, and enforceInterface rejects
         * a call that carries any other.
         */
        static final String DESCRIPTOR = "com.PelnoTra.mp3.ITimberService";
 }
}
