/*
 * Turns an XML sync response into lists of lesson-content records, using SAX callbacks.
 * startElement makes a fresh record object when a record tag opens, and it clears the text buffer.
 * characters builds that buffer up. endElement copies the buffer into the field of the current
 * record that the closing tag names. When the record's own tag closes, endElement adds the record
 * to its list. The current-record fields and the text buffers are shared across the three
 * callbacks, so a record's field tags must come after the record's start tag. Callers read the
 * public lists once parsing ends.
 */
package com.bravalia.webguru.SaxParserEngine;

import android.util.Log;

import com.bravalia.webguru.data.ExerciseDoubleSyncData;
import com.bravalia.webguru.data.ExercisePhraseSyncData;
import com.bravalia.webguru.data.ExerciseSyncData;
import com.bravalia.webguru.data.ExerciseVerseSyncData;
import com.bravalia.webguru.data.LanguageSyncData;
import com.bravalia.webguru.data.LessonSyncData;
import com.bravalia.webguru.data.PhraseSyncData;
import com.bravalia.webguru.data.VerseSyncData;
import com.bravalia.webguru.data.WordSyncData;
import com.bravalia.webguru.data.WordVerseSyncData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataSyncParsingClass extends DefaultHandler{

    public String Calling_Class="";

    /**
     * Gets one entry per result element, holding whatever text tempStore had when that element
     * closed.
     */
    public ArrayList<String> result = new ArrayList<>();

    /**
     * Finished records, one list per record kind. Each record is added when its closing tag is
     * seen, so each list keeps document order.
     */
    public ArrayList<ExerciseSyncData> exercisesyncdata = new ArrayList<>();
    public ArrayList<ExerciseDoubleSyncData> exercisedoublesyncdata = new ArrayList<>();
    public ArrayList<ExercisePhraseSyncData> exercisephrasesyncdata = new ArrayList<>();
    public ArrayList<ExerciseVerseSyncData> exerciseverseyncdata = new ArrayList<>();
    public ArrayList<LanguageSyncData> languagesyncdata = new ArrayList<>();
    public ArrayList<LessonSyncData> lessonsyncdata = new ArrayList<>();
    public ArrayList<PhraseSyncData> phrasesyncdata = new ArrayList<>();
    public ArrayList<VerseSyncData> versesyncdata = new ArrayList<>();
    public ArrayList<WordSyncData> wordsyncdata = new ArrayList<>();
    public ArrayList<WordVerseSyncData> wordversesyncdata = new ArrayList<>();

    /**
     * The record being filled for each kind. Each stays null until its first start tag and is
     * replaced by a new object at each later one. The endElement setters write into whatever
     * object is here at that moment.
     */
    public ExerciseSyncData exercisesynclist = null;
    public ExerciseDoubleSyncData exercisedoublesynclist = null;
    public ExercisePhraseSyncData exercisephrasesynclist = null;
    public ExerciseVerseSyncData exerciseversesynclist = null;
    public LanguageSyncData languagesynclist = null;
    public LessonSyncData lessonsynclist = null;
    public PhraseSyncData phrasesynclist = null;
    public VerseSyncData versesynclist = null;
    public WordSyncData wordsynclist = null;
    public WordVerseSyncData wordversesynclist = null;

    String TAG = "HitshotParsingClass";

    /**
     * True between a start tag and the next end tag.
     */
    Boolean currTag = false;
    /**
     * Text gathered since the most recent start tag. endElement hands it to the setter for a field
     * tag, always as a String with no conversion.
     */
    String currTagVal = "";
    /**
     * Text buffer for result elements only. It is kept apart from currTagVal so that result text
     * is handled on its own.
     */
    private String tempStore = "";


    /**
     * Tag names are compared with exact case here but ignoring case in endElement. A start tag
     * written in a different case creates no new object, yet its end tag still stores the current
     * one. For example, <word> creates a WordSyncData, but <Word> does not.
     */
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        Log.i(TAG, "TAG: " + localName);
        currTag = true;
        // Resetting at each start tag limits a field's value to its own text. For
        // <idWord>12</idWord>, currTagVal is "12" when idWord closes.
        currTagVal = "";
        if (localName.equals("excercise")) {
            exercisesynclist = new ExerciseSyncData();
        }
        if (localName.equals("exercisedoubleword")) {
            exercisedoublesynclist = new ExerciseDoubleSyncData();
        }
        if (localName.equals("exercisephrase")) {
            exercisephrasesynclist = new ExercisePhraseSyncData();
        }
        if (localName.equals("exerciseverse")) {
            exerciseversesynclist = new ExerciseVerseSyncData();
        }
        if (localName.equals("language")) {
            languagesynclist = new LanguageSyncData();
        }
        if (localName.equals("mylesson")) {
            lessonsynclist = new LessonSyncData();
        }
        if (localName.equals("phrase")) {
            phrasesynclist = new PhraseSyncData();
        }
        if (localName.equals("verse")) {
            versesynclist = new VerseSyncData();
        }
        if (localName.equals("word")) {
            wordsynclist = new WordSyncData();
        }
        if (localName.equals("wordverseref")) {
            wordversesynclist = new WordVerseSyncData();
        }
        if (localName.equalsIgnoreCase("result")) {
            tempStore = "";
        }
    }

    /**
     * Runs ten independent if/else chains, one per record kind, on every end tag. No tag name
     * appears in two chains, even ignoring case. So one end tag sets at most one field or stores
     * at most one record.
     */
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        super.endElement(uri, localName, qName);

        if (localName.equalsIgnoreCase("result")) {
            result.add(tempStore);
        }
        // Clearing on every end tag means a result keeps only its text up to the first end tag
        // inside it. If a child element closes first, the stored value is empty.
        tempStore = "";
        // Stops collecting text until the next start tag opens. Without this, whitespace between
        // sibling tags would be added to the next field's value.
        currTag = false;

        // Worked trace for <excercise><idexercise>5</idexercise></excercise>. The start tag
        // creates the object. Closing idexercise sets "5" on it. Closing excercise adds it to
        // exercisesyncdata.
        if (localName.equalsIgnoreCase("idexercise")) {
            exercisesynclist.setIdExercise(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exidlesson")) {
            exercisesynclist.setIdLesson(currTagVal);
        }
        else if (localName.equalsIgnoreCase("type")) {
            exercisesynclist.setType(currTagVal);
        }
        else if (localName.equalsIgnoreCase("excercise")) {
            // The list holds this same object. The next <excercise> start tag replaces the field
            // with a new object, so the stored entry is not written again by later records.
            exercisesyncdata.add(exercisesynclist);
        }

        // Double-word exercise fields. Closing a field tag before any <exercisedoubleword> has
        // opened would call a setter on null.
        if (localName.equalsIgnoreCase("idExerciseDoubleWord")) {
            exercisedoublesynclist.setidExerciseDoubleWord(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exerciseid")) {
            exercisedoublesynclist.setidExercise(currTagVal);
        }
        else if (localName.equalsIgnoreCase("idWord1")) {
            exercisedoublesynclist.setidWord1(currTagVal);
        }
        else if (localName.equalsIgnoreCase("idWord2")) {
            exercisedoublesynclist.setidWord2(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exercisedoubleword")) {
            exercisedoublesyncdata.add(exercisedoublesynclist);
        }

        if (localName.equalsIgnoreCase("idExercisePhrase")) {
            exercisephrasesynclist.setidExercisePhrase(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exidphrase")) {
            exercisephrasesynclist.setidPhrase(currTagVal);
        }
        else if (localName.equalsIgnoreCase("pexerciseid")) {
            exercisephrasesynclist.setidExercise(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exercisephrase")) {
            exercisephrasesyncdata.add(exercisephrasesynclist);
        }

        if (localName.equalsIgnoreCase("idExerciseVerse")) {
            exerciseversesynclist.setidExerciseVerse(currTagVal);
        }
        else if (localName.equalsIgnoreCase("vexerciseid")) {
            exerciseversesynclist.setidExercise(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exverseid")) {
            exerciseversesynclist.setidVerse(currTagVal);
        }
        else if (localName.equalsIgnoreCase("exerciseverse")) {
            exerciseverseyncdata.add(exerciseversesynclist);
        }

        // The language fields, including FontDefaultSize, are stored as the raw text from the XML.
        if (localName.equalsIgnoreCase("idLanguage")) {
            languagesynclist.setidLanguage(currTagVal);
        }
        else if (localName.equalsIgnoreCase("LangTitle")) {
            languagesynclist.setLangTitle(currTagVal);
        }
        else if (localName.equalsIgnoreCase("FontName")) {
            languagesynclist.setFontName(currTagVal);
        }
        else if (localName.equalsIgnoreCase("FontDefaultSize")) {
            languagesynclist.setFontDefaultSize(currTagVal);
        }
        else if (localName.equalsIgnoreCase("LanguageDirection")) {
            languagesynclist.setLanguageDirection(currTagVal);
        }
        else if (localName.equalsIgnoreCase("language")) {
            languagesyncdata.add(languagesynclist);
        }

        // Lesson records open and close with the mylesson tag. The field tags here are compared
        // ignoring case, like every other chain in this method.
        if (localName.equalsIgnoreCase("idLesson")) {
            lessonsynclist.setidLesson(currTagVal);
        }
        else if (localName.equalsIgnoreCase("Title")) {
            lessonsynclist.setTitle(currTagVal);
        }
        else if (localName.equalsIgnoreCase("Sequence")) {
            lessonsynclist.setSequence(currTagVal);
        }
        else if (localName.equalsIgnoreCase("IsEnabled")) {
            lessonsynclist.setIsEnabled(currTagVal);
        }
        else if (localName.equalsIgnoreCase("updatetime")) {
            lessonsynclist.setupdatetime(currTagVal);
        }
        else if (localName.equalsIgnoreCase("grammer")) {
            lessonsynclist.setgrammer(currTagVal);
        }
        else if (localName.equalsIgnoreCase("mylesson")) {
            lessonsyncdata.add(lessonsynclist);
        }

        if (localName.equalsIgnoreCase("idPhrase")) {
            phrasesynclist.setidPhrase(currTagVal);
        }
        else if (localName.equalsIgnoreCase("Phrasetext")) {
            phrasesynclist.setPhrasetext(currTagVal);
        }
        else if (localName.equalsIgnoreCase("MeaningText")) {
            phrasesynclist.setMeaningText(currTagVal);
        }
        else if (localName.equalsIgnoreCase("WrongMeaningText")) {
            phrasesynclist.setWrongMeaningText(currTagVal);
        }
        else if (localName.equalsIgnoreCase("idPhraseLang")) {
            phrasesynclist.setidPhraseLang(currTagVal);
        }
        else if (localName.equalsIgnoreCase("idMeaningLang")) {
            phrasesynclist.setidMeaningLang(currTagVal);
        }
        else if (localName.equalsIgnoreCase("phrase")) {
            phrasesyncdata.add(phrasesynclist);
        }

        if (localName.equalsIgnoreCase("idVerse")) {
            versesynclist.setidVerse(currTagVal);
        }
        else if (localName.equalsIgnoreCase("VerseText")) {
            versesynclist.setVerseText(currTagVal);
        }
        else if (localName.equalsIgnoreCase("vMeaningText")) {
            versesynclist.setMeaningText(currTagVal);
        }
        else if (localName.equalsIgnoreCase("idVerseLang")) {
            versesynclist.setidVerseLang(currTagVal);
        }
        else if (localName.equalsIgnoreCase("vidMeaningLang")) {
            versesynclist.setidMeaningLang(currTagVal);
        }
        else if (localName.equalsIgnoreCase("verse")) {
            versesyncdata.add(versesynclist);
        }

        // The word record takes seven fields before the closing word tag stores it. For example,
        // <word><idWord>7</idWord><WordText>book</WordText></word> ends with one WordSyncData
        // holding "7" and "book".
        if (localName.equalsIgnoreCase("idWord")) {
            wordsynclist.setidWord(currTagVal);
        }
        else if (localName.equalsIgnoreCase("WordText")) {
            wordsynclist.setWordText(currTagVal);
        }
        else if (localName.equalsIgnoreCase("wMeaningText")) {
            wordsynclist.setMeaningText(currTagVal);
        }
        else if (localName.equalsIgnoreCase("idWordLang")) {
            wordsynclist.setidWordLang(currTagVal);
        }
        else if (localName.equalsIgnoreCase("widMeaningLang")) {
            wordsynclist.setidMeaningLang(currTagVal);
        }
        else if (localName.equalsIgnoreCase("widLesson")) {
            wordsynclist.setidLesson(currTagVal);
        }
        else if (localName.equalsIgnoreCase("widExercise")) {
            wordsynclist.setidExercise(currTagVal);
        }
        else if (localName.equalsIgnoreCase("word")) {
            wordsyncdata.add(wordsynclist);
        }

        // Word-to-verse links. Each closing wordverseref tag adds the current object to
        // wordversesyncdata.
        if (localName.equalsIgnoreCase("idWordVerseRef")) {
            wordversesynclist.setidWordVerseRef(currTagVal);
        }
        else if (localName.equalsIgnoreCase("wvidWord")) {
            wordversesynclist.setwvidWord(currTagVal);
        }
        else if (localName.equalsIgnoreCase("wvidVerse")) {
            wordversesynclist.setwvidVerse(currTagVal);
        }
        else if (localName.equalsIgnoreCase("wordverseref")) {
            wordversesyncdata.add(wordversesynclist);
        }
    }

    /**
     * Every text chunk up to the next end tag is kept, so an element's text that the parser splits
     * across several calls is joined. Text after an end tag, such as whitespace between elements,
     * is ignored.
     */
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        super.characters(ch, start, length);
        if (currTag) {
            currTagVal += new String(ch, start, length);
            tempStore += new String(ch, start, length);
        }
    }

}
