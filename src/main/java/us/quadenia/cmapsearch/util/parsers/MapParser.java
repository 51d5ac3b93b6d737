package us.quadenia.cmapsearch.util.parsers;

import java.util.Vector;

/**
 * MapParser.java
 * Interface for parsers of concept maps.
 *
 */
public interface MapParser {

    public String[] getConceptsWithMoreDownstreamConcepts();
    public String[] getConceptsWithMoreUpstreamConcepts();
    public int[] getConceptsWithMoreUpstreamConceptsIndexes();
    public int[] getConceptsWithMoreDownstreamConceptsIndexes();


    // Based on a "from map" parameter.
    public int[] getConceptsWithMoreDownstreamConceptsIndexes(int fromMap);
    public int[] getConceptsWithMoreUpstreamConceptsIndexes(int fromMap);


    public String[] getUpstreamConcepts(int conceptIndex);
    public String[] getDownstreamConcepts(int conceptIndex);
    public int[] getUpstreamConceptsIndexes(int conceptIndex);
    public int[] getDownstreamConceptsIndexes(int conceptIndex);


    public String[] getConcepts(int conceptsIndexes[] );
    public String[] getConcepts();
    public String getConcept(int index);


    public String[] getHighlightedConcepts();
    public String[] getLinkingPhrases();


    public int getRootConceptIndex();
    public String getRootConcept();
    public int[] getRootConceptsIndexes();
    public String[] getRootConcepts();

    /**
     * Returns a Vector, while getShortestPathToRoot returns a String[] for the same concept index.
     */
    public Vector getShortestIndexesToRoot( int conceptIndex );
    public String[] getShortestPathToRoot( int conceptIndex );

    // path from concept to root
    /**
     * Returns a Vector of Integers. This Integers are concepts index that go from the starting point to the root
     */

    public Vector getIndexesToRoot(int conceptIndex);

    /**
     * Returns a String[], while getIndexesToRoot returns a Vector of Integer indexes.
     */
    public String[] getPathsToRoot(int index);

    
    public String getMapLanguage();


}
