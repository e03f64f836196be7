package jp.ac.quasatix.graphsim.node;

import java.util.LinkedList;

import jp.ac.quasatix.graphsim.PCAException;

/**
 * DefaultChannel is an implementation class of Channel.
 */
public class DefaultChannel
    extends DefaultBehavior
    implements Channel, Cloneable
{
    /**
     * FIFO queue: write() appends at the end, read() and look() take from the front.
     */
    private LinkedList buffer;
    private SyncObject syncObject;
    private int bufferMax;

    /**
     * Creates a channel object with no restriction of maximum buffer count.
     * @param sync a sync object to synchronize between threads
     */
    public DefaultChannel( SyncObject sync )
    {
	// Integer.MAX_VALUE as the limit means write() in effect never waits for a reader.
	this( sync, Integer.MAX_VALUE );
    }

    /**
     * Creates a channel object with given maximum buffer count.
     * If thre're N (N >= max) values in the buffer, write() blocks until reader
     * reads it.
     * @param sync a sync object to synchronize between threads
     * @param max maximum buffer count
     */
    public DefaultChannel( SyncObject sync, int max )
    {
        super( new String[] { "input" }, new String[] { "output" } );
	
	// max must be at least 1, since write() waits whenever size >= bufferMax.
	assert max > 0;
	
	syncObject = sync;
        buffer = new LinkedList();
	bufferMax = max;
    }

    public Object clone( SyncObject sync )
    {
	// The copy gets its own empty buffer, so it shares no queued values with this channel.
	DefaultChannel obj = (DefaultChannel)super.clone();
	
	obj.buffer = new LinkedList();
	obj.bufferMax = bufferMax;
	obj.syncObject = sync;

	return obj;
    }

    /**
     * Set only by close(); read() then stops waiting on an empty buffer and detaches the channel
     * once it is drained.
     */
    private boolean closed = false;

    /** 
     * writes the data to the channel.
     * If there're many data in the data buffer, this method waits until one of them is read.
     * @param port port name for input.
     * @param data data for output.
     */
    public void write( String port, DataObject data )
	throws PCAException, InterruptedException
    {
	assert getGraphNode().isInputPortName( port );

        // Every buffer access is guarded by the monitor of syncObject, which syncWait() and
        // syncNotify() also use.
        synchronized( syncObject ) {
            // A full buffer makes the writer wait for the notify that read() sends after removing
            // a value, and wait again if another writer filled it first.
            while ( buffer.size() >= bufferMax )
                syncObject.syncWait();
            buffer.add( data ); // set at last of the buffer.
	    // Listeners run while the lock is held, so the buffer size they see already counts this
	    // value.
	    notifyDataWritten( port, data );
            // Wakes a reader waiting in read() or look() on an empty buffer.
            syncObject.syncNotify();
        }
    }

    /**
     * reads data from the channel.
     * If there's no data in the buffer, the method waits until some data appear
     * in the buffer.
     * @param port port name for output.
     * @return data read from channel,
     * or null if the channel has been closed.
     */
    public DataObject read( String port )
	throws PCAException, InterruptedException
    {
	assert getGraphNode().isOutputPortName( port );
	
        DataObject data = null;
        synchronized( syncObject ) {
            // A closed channel never waits, so reading a closed, empty channel returns null at
            // once. An open one waits again if another reader took the value first.
            while (closed == false && buffer.size() <= 0 ) {
                syncObject.syncWait();
            }
            if ( buffer.size() > 0 ) {
                data = (DataObject)buffer.removeFirst(); // gets first of the buffer
		notifyDataRead( port, data );
            }
            // Wakes a writer waiting on a full buffer.
            syncObject.syncNotify();
        }
	// Once closed and drained, the channel detaches its output port and removes itself from the
	// parent, whose contents must be a CompositeModule.
	synchronized( syncObject ) {
            if ( closed==true && buffer.size()==0 ) {
		getGraphNode().getParent().disconnect( getGraphNode(), "output" );
		((CompositeModule)getGraphNode().getParent().getContents()).removeChannel(getGraphNode().getName());
	    }
	}
        return data;
    }

    /**
     * looks data (gets the data without removing from the buffer).
     * This method blocks until some data appear in the buffer.
     * @param port port name for output.
     * @return data read from channel.
     */
    public DataObject look( String port )
	throws PCAException, InterruptedException
    {
	// Like read() but leaves the value in place and notifies no one; returns null if woken while
	// the buffer is still empty.
	DataObject data = null;
	synchronized( syncObject ) {
	    if (  buffer.size() <= 0 ) {
		syncObject.syncWait();
	    }
	    if ( buffer.size() > 0 ) {
		data = (DataObject)buffer.getFirst(); // acquire first of the buffer.
	    }
	}
	return data;
    }
    
    /**
     * Returns internal buffer data.
     * @return DataObject[] a buffer data.
     */
    public DataObject[] getBufferData()
    {
	synchronized( syncObject ) {
	    // Returns a copy in queue order; an empty buffer gives a zero-length array.
	    return (DataObject[])buffer.toArray( new DataObject[0] );
	}
    }

    /**
     * Sets internal buffer data. This data becomes returned data by calling
     * getBufferData(), and also sata read by read() method.
     * @param datas a buffer data.
     */
    public void setBufferData( DataObject[] datas )
    {
	// Replaces the whole queue without checking bufferMax or waking waiting readers; a null array
	// throws NullPointerException.
	synchronized( syncObject ) {
	    buffer.clear();
	    for (int i=0; i<datas.length; i++)
		buffer.add( datas[i] );
	}
    }

    /**
     * Gets the buffer data by specified index.
     * @param index index for the data
     * @return the buffer data
     */
    public DataObject getBufferData( int index )
    {
	DataObject data = null;
	synchronized( syncObject ) {
	    // Index 0 is the next value read() returns; an index outside the buffer throws
	    // IndexOutOfBoundsException.
	    data = (DataObject)buffer.get( index );
	}
	return data;
    }
    
    /**
     * Gets internal buffer size for the channle.
     * @return the buffer size
     */
    public int getBufferSize()
    {
	synchronized( syncObject ) {
	    return buffer.size();
	}
    }

    /**
     * Closes this channel.
     */
    public void close()
	throws InterruptedException
    {
	synchronized( syncObject ) {
	    // Sets the flag and detaches the input, then wakes a waiting reader so it can return null.
	    closed = true;
	    getGraphNode().getParent().disconnect( getGraphNode(), "input" );
	    syncObject.syncNotify();
	}
    }

    public void init()
    {
	// The "buffer_init_data" property must hold a DataObject[]; it replaces whatever is queued.
	setBufferData( (DataObject[])getProperty( "buffer_init_data" ) );
    }

    public Module getInputModule()
    {
	return getConnectedModule( "input" );
    }
    public Module getOutputModule()
    {
	return getConnectedModule( "output" );
    }
    /**
     * Returns null when the port is unconnected or the lookup is interrupted.
     */
    protected Module getConnectedModule( String port )
    {
	if ( getGraphNode().isConnected( port ) ) {
	    try {
		return (Module)getGraphNode().getConnectedObject( port ).getContents();
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
	return null;
    }
}
