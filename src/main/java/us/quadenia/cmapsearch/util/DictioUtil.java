package us.quadenia.cmapsearch.util;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;

import us.quadenia.cmapsearch.util.spchker.AffixTable;
import us.quadenia.cmapsearch.util.spchker.Dictio;
import us.quadenia.cmapsearch.util.spchker.DictioEntry;
import us.quadenia.cmapsearch.util.spchker.Dictio_StrBufferTurbo;
import us.quadenia.cmapsearch.util.spchker.DigramTable;
import us.quadenia.cmapsearch.util.spchker.WordSetHT;

/**
 * Utility class to access the dictionary class.
 */
public class DictioUtil
implements Serializable
{

    static transient Dictio _dictio = null;
    public static transient String _dictioFileName = "ihmc_dictio.txt";

    private transient boolean _debug = true;

    // CONSTRUCTORS --------------------------------------------------------
    public DictioUtil()
    {
        loadDictio();
    }

    // PUBLIC METHODS -------------------------------------------------------
    public boolean isValidWord(String word) {
        return _dictio.containsKey(word);
    }

    public String[] getWordRoots(String word) {
      WordSetHT ws = _dictio.getWordRoots(word);
      String[] result = new String[ws.size()];
      Enumeration en = ws.keys();
      int i = 0;
      while (en.hasMoreElements()) {
            result[i] = (String)en.nextElement();
            i++;
        }
      return result;
    }

    public String getMainRoot(String word) {
        // Return the shortest root for this word, to ensure
        // it returns the main root. So, for example, when
        // passing the word "plants", it will return "plant"
        // and when passing "plant" it will keep "plant" as
        // the result
        String[] wroots = getWordRoots(word);
        String res = word; // No root found, just return the word --- KLUDGE ---

        // With no roots, the word itself is returned. Among equally short roots, the first one
        // enumerated wins.
        if ((wroots != null)&&(wroots.length > 0)) {
            int shortestSize = wroots[0].length();
            int shortestIndex = 0;
            
            for(int i = 1; i < wroots.length; i++) {
                int aux = wroots[i].length();

                if(aux < shortestSize) {
                    shortestIndex = i;
                    shortestSize = aux;
                }
            }
            
            res = wroots[shortestIndex];
        }

        return res;
    }

    public String checkWordAndSuggest(String word) {
        String result = word;
        if (isValidWord(word)==false) {
          DigramTable dt = _dictio.getDigramTable();
          WordSetHT ws = new WordSetHT();
          // All four generators add to the same set, so a word produced by several of them is kept
          // once.
          dt.genCandidates_1Extra(word,'_',ws);
          dt.genCandidates_1Missing(word,'_',ws);
          dt.genCandidates_1Wrong(word,'_',ws);
          dt.genCandidates_2Transposed(word,'_',ws);

          // pick the best candidate
          // PROB::  If there is more than one candidate, there is really
          //  no way of determining which is the best.

          result = selectBestMatchingWord(word, ws);

          if (_debug == true) {
              if ((word != null)&&(!word.equals(result))) {
                  System.out.println("DictioUtil :: word replaced >> [ '" + word + "' -> '" + result + "' ]");
              }
          }

        }
        return result;
    }

    /**
     * Candidates are ranked by the size of String.compareTo against the input, and the smallest
     * wins.
     * With a strict "<", ties keep the first one enumerated. An empty set returns the word
     * unchanged.
     */
    public String selectBestMatchingWord(String word, WordSetHT ws) {
        String bestwd = word;
        // This starting bound is above any character difference compareTo can return (at most
        // 65535).
        int bestDiff = 100000;

        for (Enumeration en=ws.keys(); en.hasMoreElements();) {
            String aux = (String)en.nextElement();
            int diffAux = Math.abs(word.compareTo(aux));
            if(diffAux < bestDiff) {
                bestDiff = diffAux;
                bestwd = aux;
            }
        }

        return bestwd;
    }

    public String[] getWordSuggestions(String word) {
        String[] wroots = getWordRoots(word);
        WordSetHT ws = new WordSetHT();
        AffixTable at = _dictio.getAffixTable();
        for(int i = 0; i < wroots.length; i++) {
            DictioEntry de = _dictio.getEntry(wroots[i]);
            // Each root is expanded with every prefix and suffix into one set, so forms shared by
            // several roots appear once.
            de.getWords('A', // all suffixes and prefixes
              ' ', ' ',
              at,
              ws);
         
        }
        String[] result;
        result = new String[ws.size()];
        Enumeration en = ws.keys();
        int i = 0;
        while (en.hasMoreElements()) {
            result[i] = (String)en.nextElement();
            i++;
        }
        return result;
    }
    
    public static int getWordIndex(String word, String[] arr) {
        int res = -1;
        boolean match = false;
        
        if(arr == null) {
            return res;
        }
        
        // The loop returns the first matching index, or -1. A null word never matches.
        for(int i = 0; !match && i < arr.length; i++) {
            match = arr[i].equals(word);
            
            if(match) {
                res = i;
            }
        }
        
        return res;
    }


    // PROTECTED METHODS ---------------------------------------------------
    // Load the Dictionary
    protected synchronized void loadDictio() {
        // The dictionary is static and shared by every instance, so it is built only once. If
        // loading fails, _dictio stays null, the construction throws and the next one tries again.
        if (_dictio!=null) return; // already loaded

        String dictioFileName = findDictioPath();

        try {

            // create an IHMC dictio class to access the dictionary
            _dictio = new Dictio_StrBufferTurbo(dictioFileName, 4, 1, false);
            // Only reached on success, so after a failure the default name is kept.
            _dictioFileName = dictioFileName;
        } catch (Exception ex) {
          System.out.println("DictioUtil :: loadDictio >> ERROR: Could not load the dictionary [" + dictioFileName + "].");
          throw new IllegalStateException("Could not load the dictionary [" + dictioFileName + "]", ex);
        }
    } 

    // find the appropriate path of the dictionary file
    protected String findDictioPath() {

        // find the dictionary path, using the CLASS as the reference
        String result = "";

        try {
            // The relative name is resolved against this class's package directory. It is used
            // only when it is a plain file. A missing resource throws, and the exception is caught
            // below. Any other protocol leaves the directory search to find the file.
            URL url = DictioUtil.class.getResource("dict/ihmc_dictio.txt");
            if (url.getProtocol().equals("file") == true) {
              result = url.getFile();
            }
        } catch (Exception ex) {
            System.out.println("DictioUtil :: findDictioPath >> error finding the dictio file through the Class.getResource method.");
        }

        // check if the file exists, otherwise look for it relative to the current dir
        File f = new File(result);
        // The fallbacks below are relative to user.dir and tried in order: ../lib/dict,
        // ../conf/dict, then ./dict. Each one is tried only when the previous path does not exist.
        if (f.exists() == false) {
            String dir = System.getProperty("user.dir");
            f = new File(dir + "/../lib/dict/ihmc_dictio.txt");
            result = f.getAbsolutePath();
            System.out.println("DictioUtil:: looking for the dictio files in [" + result + "]");
        }

        // check if the file exists, otherwise look for it relative to the current dir
        f = new File(result);
        if (f.exists() == false) {
            String dir = System.getProperty("user.dir");
            f = new File(dir + "/../conf/dict/ihmc_dictio.txt");
            result = f.getAbsolutePath();
            System.out.println("DictioUtil:: looking for the dictio files in [" + result + "]");
        }

        // check if the file exists, otherwise look for it relative to the current dir
        f = new File(result);
        if (f.exists() == false) {
            String dir = System.getProperty("user.dir");
            f = new File(dir + "/dict/ihmc_dictio.txt");
            result = f.getAbsolutePath();
            System.out.println("DictioUtil:: looking for the dictio files in [" + result + "]");
        }

        // check if the file exists, otherwise there is a warning
        f = new File(result);
        if (f.exists() == true) {
            if (_debug==true) {
                System.out.println("---------------------");
                System.out.println("DictioUtil :: findDictioPath >> path = [" + result + "].");
                System.out.println("---------------------");
            }

        } else {
            if (_debug==true) {
                System.out.println("---------------------");
                System.out.println("DictioUtil :: findDictioPath >> Dictionary files NOT FOUND !!! *** WARNING ***." );
                System.out.println("---------------------");
            }

            // With null, the dictionary constructor call in loadDictio fails, and loadDictio
            // reports the error.
            result = null;
        }

        return result;
    }


    // deserialization of the dictio object
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {

        in.defaultReadObject();
        // Transient fields are not restored, so the shared dictionary is reloaded here if this JVM
        // has not loaded it yet. The field initializer is not rerun on deserialization, so _debug
        // is false in a deserialized instance.
        loadDictio();

    }

}
