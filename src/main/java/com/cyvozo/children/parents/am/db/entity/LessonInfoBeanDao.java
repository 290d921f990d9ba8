/*
 * Maps LessonInfoBean objects to rows of the SQLite table LESSON_INFO_BEAN through the hooks
 * greenDAO's AbstractDao calls when it writes and reads entities. Column position is the contract
 * shared by every part: the Properties ordinals 0 to 36, the column order in createTable, the
 * 1-based bind indexes in both bindValues overloads (ordinal plus one), and the cursor offsets in
 * both readEntity overloads (offset plus ordinal) must all agree. Three converter fields turn the
 * list and object properties into TEXT on write and back into objects on read. The table must
 * exist before any insert or query, and the row id SQLite assigns on insert is written back into
 * the entity by updateKeyAfterInsert.
 */
package com.cyvozo.children.parents.am.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvozo.children.parents.aidl.api.bean.CourseDocBean;
import com.cyvozo.children.parents.am.j.CourseDocListConverter;
import com.cyvozo.children.parents.am.j.StringListConverter;
import com.cyvozo.children.parents.am.j.TeacherConverter;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LESSON_INFO_BEAN".
*/
public class LessonInfoBeanDao extends AbstractDao<LessonInfoBean, Long> {

    /**
     * The same table name is also written out literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "LESSON_INFO_BEAN";

    /**
     * Properties of entity LessonInfoBean.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, the primary-key
         * flag and the column name. Id is the only property flagged as primary key, and it maps to
         * the column "_id". The ordinal is both the column's position in the cursor and one less
         * than its bind index: Uid has ordinal 1, so it is bound at index 2 and read at offset +
         * 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Progress is a float held in a REAL column; bindValues widens it with bindDouble and
         * readEntity narrows it back with getFloat.
         */
        public final static Property Progress = new Property(2, float.class, "progress", false, "PROGRESS");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property JsonPicState = new Property(4, int.class, "jsonPicState", false, "JSON_PIC_STATE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property JsonUrl = new Property(6, String.class, "jsonUrl", false, "JSON_URL");
        public final static Property Index = new Property(7, int.class, "index", false, "INDEX");
        public final static Property TotalSize = new Property(8, String.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        /**
         * Boolean properties are held in INTEGER columns as 1 or 0, because SQLite has no boolean
         * type.
         */
        public final static Property NotNeedMp3 = new Property(10, boolean.class, "notNeedMp3", false, "NOT_NEED_MP3");
        public final static Property NotNeedJson = new Property(11, boolean.class, "notNeedJson", false, "NOT_NEED_JSON");
        public final static Property Subject = new Property(12, String.class, "subject", false, "SUBJECT");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property LessonId = new Property(14, String.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonType = new Property(15, String.class, "lessonType", false, "LESSON_TYPE");
        public final static Property CourseId = new Property(16, String.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(17, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ClientState = new Property(18, String.class, "clientState", false, "CLIENT_STATE");
        public final static Property SlideHash = new Property(19, String.class, "slideHash", false, "SLIDE_HASH");
        public final static Property KeyPoint = new Property(20, String.class, "keyPoint", false, "KEY_POINT");
        public final static Property SubjectText = new Property(21, String.class, "subjectText", false, "SUBJECT_TEXT");
        public final static Property SubjectColor = new Property(22, String.class, "subjectColor", false, "SUBJECT_COLOR");
        public final static Property ClassType = new Property(23, int.class, "classType", false, "CLASS_TYPE");
        public final static Property Duration = new Property(24, int.class, "duration", false, "DURATION");
        public final static Property FileType = new Property(25, int.class, "fileType", false, "FILE_TYPE");
        public final static Property Year = new Property(26, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(27, String.class, "month", false, "MONTH");
        /**
         * The three time properties are primitive longs, so their columns are NOT NULL and are
         * always bound, never left empty.
         */
        public final static Property EndTime = new Property(28, long.class, "endTime", false, "END_TIME");
        public final static Property StartTime = new Property(29, long.class, "startTime", false, "START_TIME");
        public final static Property StartLoadTime = new Property(30, long.class, "startLoadTime", false, "START_LOAD_TIME");
        public final static Property IsRegularLesson = new Property(31, boolean.class, "isRegularLesson", false, "IS_REGULAR_LESSON");
        public final static Property KnowledgeName = new Property(32, String.class, "knowledgeName", false, "KNOWLEDGE_NAME");
        public final static Property FileUrl = new Property(33, String.class, "fileUrl", false, "FILE_URL");
        /**
         * Teacher is declared as String because the column holds the text produced by
         * teacherConverter, even though the entity field is a TeacherBean; FileUrl and CourseDoc
         * follow the same pattern for their lists.
         */
        public final static Property Teacher = new Property(34, String.class, "teacher", false, "TEACHER");
        public final static Property CourseDoc = new Property(35, String.class, "courseDoc", false, "COURSE_DOC");
        /**
         * TrueId is the last property, ordinal 36, which makes 37 the highest bind index used in
         * bindValues.
         */
        public final static Property TrueId = new Property(36, String.class, "trueId", false, "TRUE_ID");
    }

    /**
     * One converter instance per DAO is used for both directions, so a stored value reads back
     * correctly only if each converter's convertToEntityProperty accepts the text its
     * convertToDatabaseValue produced.
     */
    private final StringListConverter fileUrlConverter = new StringListConverter();
    private final TeacherConverter teacherConverter = new TeacherConverter();
    private final CourseDocListConverter courseDocConverter = new CourseDocListConverter();

    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public LessonInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with its owning DaoSession as well as the table configuration.
     */
    public LessonInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX
        // statements, so with ifNotExists set to true, calling this on an existing database is a
        // no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive properties are NOT NULL because bindValues always binds them,
        // while String and converted columns stay nullable because bindValues leaves them unbound
        // when the value is null. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no
        // id gets a new rowid. The unique index created next on UID and USER_ID makes a second
        // insert with the same pair fail; SQLite treats NULLs as distinct in a unique index, so
        // rows with a null UID or USER_ID never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"PROGRESS\" REAL NOT NULL ," + // 2: progress
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"JSON_PIC_STATE\" INTEGER NOT NULL ," + // 4: jsonPicState
                "\"URL\" TEXT," + // 5: url
                "\"JSON_URL\" TEXT," + // 6: jsonUrl
                "\"INDEX\" INTEGER NOT NULL ," + // 7: index
                "\"TOTAL_SIZE\" TEXT," + // 8: totalSize
                "\"USER_ID\" TEXT," + // 9: userId
                "\"NOT_NEED_MP3\" INTEGER NOT NULL ," + // 10: notNeedMp3
                "\"NOT_NEED_JSON\" INTEGER NOT NULL ," + // 11: notNeedJson
                "\"SUBJECT\" TEXT," + // 12: subject
                "\"TYPE\" TEXT," + // 13: type
                "\"LESSON_ID\" TEXT," + // 14: lessonId
                "\"LESSON_TYPE\" TEXT," + // 15: lessonType
                "\"COURSE_ID\" TEXT," + // 16: courseId
                "\"COURSE_NAME\" TEXT," + // 17: courseName
                "\"CLIENT_STATE\" TEXT," + // 18: clientState
                "\"SLIDE_HASH\" TEXT," + // 19: slideHash
                "\"KEY_POINT\" TEXT," + // 20: keyPoint
                "\"SUBJECT_TEXT\" TEXT," + // 21: subjectText
                "\"SUBJECT_COLOR\" TEXT," + // 22: subjectColor
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 23: classType
                "\"DURATION\" INTEGER NOT NULL ," + // 24: duration
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 25: fileType
                "\"YEAR\" TEXT," + // 26: year
                "\"MONTH\" TEXT," + // 27: month
                "\"END_TIME\" INTEGER NOT NULL ," + // 28: endTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 29: startTime
                "\"START_LOAD_TIME\" INTEGER NOT NULL ," + // 30: startLoadTime
                "\"IS_REGULAR_LESSON\" INTEGER NOT NULL ," + // 31: isRegularLesson
                "\"KNOWLEDGE_NAME\" TEXT," + // 32: knowledgeName
                "\"FILE_URL\" TEXT," + // 33: fileUrl
                "\"TEACHER\" TEXT," + // 34: teacher
                "\"COURSE_DOC\" TEXT," + // 35: courseDoc
                "\"TRUE_ID\" TEXT);"); // 36: trueId
        // 创建唯一约束
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LESSON_INFO_BEAN_UID_USER_ID" +
                " ON \"LESSON_INFO_BEAN\"" +
                " (\"UID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so the UID and USER_ID unique
        // index needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LessonInfoBean entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound,
        // so clearing first is what makes a skipped column NULL; without it a null field would
        // silently keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the row gets NULL for "_id" and SQLite assigns
        // the next rowid; a non-null id inserts or updates the row with that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Parameters 3 to 5 come from primitive getters, so they are always bound and satisfy the
        // NOT NULL columns.
        stmt.bindDouble(3, entity.getProgress());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getJsonPicState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(7, jsonUrl);
        }
        // Index is an int widened to long; bindLong is the only integer binder the statement
        // offers.
        stmt.bindLong(8, entity.getIndex());
 
        String totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindString(9, totalSize);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        // True becomes 1 and false becomes 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(11, entity.getNotNeedMp3() ? 1L: 0L);
        stmt.bindLong(12, entity.getNotNeedJson() ? 1L: 0L);
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(13, subject);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(15, lessonId);
        }
 
        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(16, lessonType);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(17, courseId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(18, courseName);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(19, clientState);
        }
 
        String slideHash = entity.getSlideHash();
        if (slideHash != null) {
            stmt.bindString(20, slideHash);
        }
 
        String keyPoint = entity.getKeyPoint();
        if (keyPoint != null) {
            stmt.bindString(21, keyPoint);
        }
 
        String subjectText = entity.getSubjectText();
        if (subjectText != null) {
            stmt.bindString(22, subjectText);
        }
 
        String subjectColor = entity.getSubjectColor();
        if (subjectColor != null) {
            stmt.bindString(23, subjectColor);
        }
        // The three int columns for classType, duration and fileType are always bound, so a
        // default 0 on the entity is stored as 0 rather than as NULL.
        stmt.bindLong(24, entity.getClassType());
        stmt.bindLong(25, entity.getDuration());
        stmt.bindLong(26, entity.getFileType());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(27, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(28, month);
        }
        // The end, start and load times are stored exactly as the long values the entity holds,
        // without any conversion.
        stmt.bindLong(29, entity.getEndTime());
        stmt.bindLong(30, entity.getStartTime());
        stmt.bindLong(31, entity.getStartLoadTime());
        stmt.bindLong(32, entity.getIsRegularLesson() ? 1L: 0L);
 
        String knowledgeName = entity.getKnowledgeName();
        if (knowledgeName != null) {
            stmt.bindString(33, knowledgeName);
        }
 
        // A null list leaves column 34 NULL, and readEntity then returns null rather than calling
        // the converter, so null and an empty list can round-trip differently depending on what
        // the converter writes for an empty list.
        ArrayList<String> fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(34, fileUrlConverter.convertToDatabaseValue(fileUrl));
        }
 
        // The teacher object is stored as the single string teacherConverter produces for it.
        TeacherBean teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(35, teacherConverter.convertToDatabaseValue(teacher));
        }
 
        // The course document list is serialized by courseDocConverter into one TEXT value in
        // column 36.
        ArrayList<CourseDocBean> courseDoc = entity.getCourseDoc();
        if (courseDoc != null) {
            stmt.bindString(36, courseDocConverter.convertToDatabaseValue(courseDoc));
        }
 
        // Binding trueId at 37 fills the last placeholder; a new column must be added after this
        // with bind index 38 and matching changes everywhere else.
        String trueId = entity.getTrueId();
        if (trueId != null) {
            stmt.bindString(37, trueId);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload above but for a plain Android
     * SQLiteStatement, with the identical index layout, so any change to one overload has to be
     * copied into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LessonInfoBean entity) {
        // Clearing is needed here for the same reason: unbound nullable columns must come out as
        // NULL, not as the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindDouble(3, entity.getProgress());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getJsonPicState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(7, jsonUrl);
        }
        stmt.bindLong(8, entity.getIndex());
 
        String totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindString(9, totalSize);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        stmt.bindLong(11, entity.getNotNeedMp3() ? 1L: 0L);
        stmt.bindLong(12, entity.getNotNeedJson() ? 1L: 0L);
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(13, subject);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(15, lessonId);
        }
 
        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(16, lessonType);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(17, courseId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(18, courseName);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(19, clientState);
        }
 
        String slideHash = entity.getSlideHash();
        if (slideHash != null) {
            stmt.bindString(20, slideHash);
        }
 
        String keyPoint = entity.getKeyPoint();
        if (keyPoint != null) {
            stmt.bindString(21, keyPoint);
        }
 
        String subjectText = entity.getSubjectText();
        if (subjectText != null) {
            stmt.bindString(22, subjectText);
        }
 
        String subjectColor = entity.getSubjectColor();
        if (subjectColor != null) {
            stmt.bindString(23, subjectColor);
        }
        stmt.bindLong(24, entity.getClassType());
        stmt.bindLong(25, entity.getDuration());
        stmt.bindLong(26, entity.getFileType());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(27, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(28, month);
        }
        stmt.bindLong(29, entity.getEndTime());
        stmt.bindLong(30, entity.getStartTime());
        stmt.bindLong(31, entity.getStartLoadTime());
        stmt.bindLong(32, entity.getIsRegularLesson() ? 1L: 0L);
 
        String knowledgeName = entity.getKnowledgeName();
        if (knowledgeName != null) {
            stmt.bindString(33, knowledgeName);
        }
 
        ArrayList<String> fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            // The list is stored as the single string fileUrlConverter produces for it, and is
            // written only when the list is non-null.
            stmt.bindString(34, fileUrlConverter.convertToDatabaseValue(fileUrl));
        }
 
        TeacherBean teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(35, teacherConverter.convertToDatabaseValue(teacher));
        }
 
        ArrayList<CourseDocBean> courseDoc = entity.getCourseDoc();
        if (courseDoc != null) {
            stmt.bindString(36, courseDocConverter.convertToDatabaseValue(courseDoc));
        }
 
        String trueId = entity.getTrueId();
        if (trueId != null) {
            // Index 37 is the last one and mirrors the DatabaseStatement overload.
            stmt.bindString(37, trueId);
        }
    }

    /**
     * Reads only the key column at the start of the row; a NULL id becomes null instead of the 0
     * that getLong would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LessonInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and offset lets the entity's columns start anywhere in
        // the cursor: with offset 5, uid is read from column 6 and trueId from column 41. Nullable
        // columns are tested with isNull first, because getString or getLong would not give back
        // null; NOT NULL primitive columns are read directly.
        LessonInfoBean entity = new LessonInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getFloat(offset + 2), // progress
            cursor.getInt(offset + 3), // state
            cursor.getInt(offset + 4), // jsonPicState
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jsonUrl
            cursor.getInt(offset + 7), // index
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
            cursor.getShort(offset + 10) != 0, // notNeedMp3
            cursor.getShort(offset + 11) != 0, // notNeedJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subject
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lessonId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lessonType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // courseId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // courseName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // clientState
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // slideHash
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // keyPoint
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // subjectText
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // subjectColor
            cursor.getInt(offset + 23), // classType
            cursor.getInt(offset + 24), // duration
            cursor.getInt(offset + 25), // fileType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // year
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // month
            cursor.getLong(offset + 28), // endTime
            cursor.getLong(offset + 29), // startTime
            cursor.getLong(offset + 30), // startLoadTime
            cursor.getShort(offset + 31) != 0, // isRegularLesson
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // knowledgeName
            cursor.isNull(offset + 33) ? null : fileUrlConverter.convertToEntityProperty(cursor.getString(offset + 33)), // fileUrl
            cursor.isNull(offset + 34) ? null : teacherConverter.convertToEntityProperty(cursor.getString(offset + 34)), // teacher
            cursor.isNull(offset + 35) ? null : courseDocConverter.convertToEntityProperty(cursor.getString(offset + 35)), // courseDoc
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // trueId
        );
        // Returns a new instance built entirely from the row; converter columns have already been
        // turned back into lists and a TeacherBean.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LessonInfoBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting null wherever a
        // nullable column is NULL, so no value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Progress is read back as a float, narrowing the double that bindValues stored.
        entity.setProgress(cursor.getFloat(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setJsonPicState(cursor.getInt(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJsonUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIndex(cursor.getInt(offset + 7));
        entity.setTotalSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort != 0 reverses the 1 or 0 written by bindValues, so any non-zero stored value
        // reads as true.
        entity.setNotNeedMp3(cursor.getShort(offset + 10) != 0);
        entity.setNotNeedJson(cursor.getShort(offset + 11) != 0);
        entity.setSubject(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLessonId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLessonType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCourseId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCourseName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClientState(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSlideHash(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKeyPoint(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSubjectText(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSubjectColor(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setClassType(cursor.getInt(offset + 23));
        entity.setDuration(cursor.getInt(offset + 24));
        entity.setFileType(cursor.getInt(offset + 25));
        entity.setYear(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMonth(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // The three time columns are NOT NULL longs, so they are read without an isNull check.
        entity.setEndTime(cursor.getLong(offset + 28));
        entity.setStartTime(cursor.getLong(offset + 29));
        entity.setStartLoadTime(cursor.getLong(offset + 30));
        entity.setIsRegularLesson(cursor.getShort(offset + 31) != 0);
        entity.setKnowledgeName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // The converter is called only for non-NULL text; a NULL column sets the list to null
        // without touching the converter.
        entity.setFileUrl(cursor.isNull(offset + 33) ? null : fileUrlConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setTeacher(cursor.isNull(offset + 34) ? null : teacherConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setCourseDoc(cursor.isNull(offset + 35) ? null : courseDocConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        // TrueId at offset + 36 is the last column of the entity's block.
        entity.setTrueId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LessonInfoBean entity, long rowId) {
        // Stores the row id SQLite assigned: an entity inserted with a null id that receives rowid
        // 42 then has getId() returning 42, and 42 is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LessonInfoBean entity) {
        // Null-safe, so a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(LessonInfoBean entity) {
        // Unlike getKey this dereferences the entity directly, so a null entity throws
        // NullPointerException; a false result means the entity has never been given an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that this entity type can be updated, which
        // matches the setters used by readEntity and updateKeyAfterInsert on an existing instance.
        return true;
    }
    
}
