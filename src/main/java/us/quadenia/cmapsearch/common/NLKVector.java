package us.quadenia.cmapsearch.common;

import java.util.Vector;

/**
 * Class NLKVector
 * A Vector whose positions are slots: add(index, obj) fills a slot, and a slot not filled yet
 * reads as null, past the end too.
 */
public class NLKVector extends Vector {

    // CONSTRUCTION
    public NLKVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }



    // METHODS
    /**
     * Puts obj into the slot, growing with empty slots and replacing what was there.
     */
    public synchronized void add(int index, Object obj) {
        if(index >= size()) {
            setSize(index + 1);
        }
        set(index, obj);
    }



    public synchronized Object elementAt(int index) {
        if(index >= size()) {
            return null;
        }
        return super.elementAt(index);
    }

} // end NLKVector class
