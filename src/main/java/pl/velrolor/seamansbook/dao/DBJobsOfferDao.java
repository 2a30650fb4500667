/*
 * Maps DBJobsOffer entities to and from rows of the DBJOBS_OFFER SQLite table for the greenDAO
 * AbstractDao base class, which runs inserts, queries and updates and calls back into the hooks
 * defined here. Column position is the shared contract: the Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods must all agree, so adding or reordering a column means changing all four together. A
 * null wrapper field is stored as SQL NULL and read back as null. Date fields are stored as epoch
 * milliseconds and Boolean fields as 0 or 1 integers.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.Date;

/** 
 * DAO for table "DBJOBS_OFFER".
*/
public class DBJobsOfferDao extends AbstractDao<DBJobsOffer, Long> {

    /**
     * Table name as exposed to callers; createTable and dropTable spell the quoted name out as a
     * literal, so a rename has to change both places.
     */
    public static final String TABLENAME = "DBJOBS_OFFER";

    /**
     * Properties of entity DBJobsOffer.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is the column ordinal. It must match the order of the
         * CREATE TABLE columns, the bind index minus one in bindValues, and the cursor offset in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Arguments after the ordinal are the Java type, the entity property name, whether the
         * property is the primary key (true only for Id above) and the column name used in SQL.
         */
        public final static Property CompanyName = new Property(1, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property PositionTypeId = new Property(2, Long.class, "positionTypeId", false, "POSITION_TYPE_ID");
        public final static Property PositionDescription = new Property(3, String.class, "positionDescription", false, "POSITION_DESCRIPTION");
        public final static Property Language = new Property(4, Long.class, "language", false, "LANGUAGE");
        public final static Property VesselName = new Property(5, String.class, "vesselName", false, "VESSEL_NAME");
        public final static Property VesselTypeId = new Property(6, Long.class, "vesselTypeId", false, "VESSEL_TYPE_ID");
        public final static Property VesselFlag = new Property(7, Long.class, "vesselFlag", false, "VESSEL_FLAG");
        public final static Property GrossTonnage = new Property(8, String.class, "grossTonnage", false, "GROSS_TONNAGE");
        public final static Property OwnerNationality = new Property(9, Long.class, "ownerNationality", false, "OWNER_NATIONALITY");
        public final static Property Requirements = new Property(10, String.class, "requirements", false, "REQUIREMENTS");
        /**
         * Date properties map to INTEGER columns holding milliseconds since the epoch, written
         * with getTime() in bindValues and rebuilt with new Date(long) in readEntity.
         */
        public final static Property StartDate = new Property(11, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property Salary = new Property(12, String.class, "salary", false, "SALARY");
        public final static Property ContactTime = new Property(13, String.class, "contactTime", false, "CONTACT_TIME");
        public final static Property ContactPerson = new Property(14, String.class, "contactPerson", false, "CONTACT_PERSON");
        public final static Property ContactEmail = new Property(15, String.class, "contactEmail", false, "CONTACT_EMAIL");
        public final static Property ContactPhone = new Property(16, String.class, "contactPhone", false, "CONTACT_PHONE");
        public final static Property PublicationStartDate = new Property(17, java.util.Date.class, "publicationStartDate", false, "PUBLICATION_START_DATE");
        public final static Property PublicationEndDate = new Property(18, java.util.Date.class, "publicationEndDate", false, "PUBLICATION_END_DATE");
        public final static Property DepartmentId = new Property(19, Long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Status = new Property(20, Integer.class, "status", false, "STATUS");
        /**
         * Boolean properties map to INTEGER columns holding 1 for true and 0 for false.
         */
        public final static Property IsBanned = new Property(21, Boolean.class, "isBanned", false, "IS_BANNED");
        public final static Property IsRejected = new Property(22, Boolean.class, "isRejected", false, "IS_REJECTED");
        public final static Property CandidateCountries = new Property(23, String.class, "candidateCountries", false, "CANDIDATE_COUNTRIES");
    }


    public DBJobsOfferDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form but also hands the DaoSession to the base class.
     */
    public DBJobsOfferDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DBJOBS_OFFER"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the row id when none is
        // bound and does not hand out ids of deleted rows again. No column is NOT NULL, which
        // matches bindValues leaving null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DBJOBS_OFFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMPANY_NAME\" TEXT," + // 1: companyName
                "\"POSITION_TYPE_ID\" INTEGER," + // 2: positionTypeId
                "\"POSITION_DESCRIPTION\" TEXT," + // 3: positionDescription
                "\"LANGUAGE\" INTEGER," + // 4: language
                "\"VESSEL_NAME\" TEXT," + // 5: vesselName
                "\"VESSEL_TYPE_ID\" INTEGER," + // 6: vesselTypeId
                "\"VESSEL_FLAG\" INTEGER," + // 7: vesselFlag
                "\"GROSS_TONNAGE\" TEXT," + // 8: grossTonnage
                "\"OWNER_NATIONALITY\" INTEGER," + // 9: ownerNationality
                "\"REQUIREMENTS\" TEXT," + // 10: requirements
                "\"START_DATE\" INTEGER," + // 11: startDate
                "\"SALARY\" TEXT," + // 12: salary
                "\"CONTACT_TIME\" TEXT," + // 13: contactTime
                "\"CONTACT_PERSON\" TEXT," + // 14: contactPerson
                "\"CONTACT_EMAIL\" TEXT," + // 15: contactEmail
                "\"CONTACT_PHONE\" TEXT," + // 16: contactPhone
                "\"PUBLICATION_START_DATE\" INTEGER," + // 17: publicationStartDate
                "\"PUBLICATION_END_DATE\" INTEGER," + // 18: publicationEndDate
                "\"DEPARTMENT_ID\" INTEGER," + // 19: departmentId
                "\"STATUS\" INTEGER," + // 20: status
                "\"IS_BANNED\" INTEGER," + // 21: isBanned
                "\"IS_REJECTED\" INTEGER," + // 22: isRejected
                "\"CANDIDATE_COUNTRIES\" TEXT);"); // 23: candidateCountries
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBJOBS_OFFER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBJobsOffer entity) {
        // An unbound parameter keeps whatever was bound to it before. Clearing first makes each
        // null field below go in as NULL rather than as a value left over from an earlier use of
        // the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next row id and
        // updateKeyAfterInsert then copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            // Bind indexes are 1-based, one above the property ordinal: companyName has ordinal 1
            // and binds at index 2.
            stmt.bindString(2, companyName);
        }
 
        Long positionTypeId = entity.getPositionTypeId();
        if (positionTypeId != null) {
            stmt.bindLong(3, positionTypeId);
        }
 
        String positionDescription = entity.getPositionDescription();
        if (positionDescription != null) {
            stmt.bindString(4, positionDescription);
        }
 
        Long language = entity.getLanguage();
        if (language != null) {
            stmt.bindLong(5, language);
        }
 
        String vesselName = entity.getVesselName();
        if (vesselName != null) {
            stmt.bindString(6, vesselName);
        }
 
        Long vesselTypeId = entity.getVesselTypeId();
        if (vesselTypeId != null) {
            stmt.bindLong(7, vesselTypeId);
        }
 
        Long vesselFlag = entity.getVesselFlag();
        if (vesselFlag != null) {
            stmt.bindLong(8, vesselFlag);
        }
 
        String grossTonnage = entity.getGrossTonnage();
        if (grossTonnage != null) {
            stmt.bindString(9, grossTonnage);
        }
 
        Long ownerNationality = entity.getOwnerNationality();
        if (ownerNationality != null) {
            stmt.bindLong(10, ownerNationality);
        }
 
        String requirements = entity.getRequirements();
        if (requirements != null) {
            stmt.bindString(11, requirements);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // A Date whose getTime() is 1000 is written as 1000 and comes back from readEntity as
            // new Date(1000), keeping millisecond precision.
            stmt.bindLong(12, startDate.getTime());
        }
 
        String salary = entity.getSalary();
        if (salary != null) {
            stmt.bindString(13, salary);
        }
 
        String contactTime = entity.getContactTime();
        if (contactTime != null) {
            stmt.bindString(14, contactTime);
        }
 
        String contactPerson = entity.getContactPerson();
        if (contactPerson != null) {
            stmt.bindString(15, contactPerson);
        }
 
        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(16, contactEmail);
        }
 
        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(17, contactPhone);
        }
 
        java.util.Date publicationStartDate = entity.getPublicationStartDate();
        if (publicationStartDate != null) {
            stmt.bindLong(18, publicationStartDate.getTime());
        }
 
        java.util.Date publicationEndDate = entity.getPublicationEndDate();
        if (publicationEndDate != null) {
            stmt.bindLong(19, publicationEndDate.getTime());
        }
 
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(20, departmentId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for bindLong and read back with getInt, so
            // stored values stay within int range.
            stmt.bindLong(21, status);
        }
 
        Boolean isBanned = entity.getIsBanned();
        if (isBanned != null) {
            // true is written as 1 and false as 0. On reading, any non-zero value becomes true.
            stmt.bindLong(22, isBanned ? 1L: 0L);
        }
 
        Boolean isRejected = entity.getIsRejected();
        if (isRejected != null) {
            stmt.bindLong(23, isRejected ? 1L: 0L);
        }
 
        String candidateCountries = entity.getCandidateCountries();
        if (candidateCountries != null) {
            // Index 24 is the last of the 24 columns, matching CANDIDATE_COUNTRIES at ordinal 23.
            stmt.bindString(24, candidateCountries);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. The isNull check returns null for a NULL
        // _id instead of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBJobsOffer readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, so the argument order must
        // match both the column order and the constructor's parameter order. offset is where this
        // entity's columns start in the cursor: with offset 3, companyName is read from cursor
        // column 4. The two boolean columns are read with getShort and compared with 0.
        DBJobsOffer entity = new DBJobsOffer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // positionTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // positionDescription
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // language
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vesselName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // vesselTypeId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // vesselFlag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // grossTonnage
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ownerNationality
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // requirements
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // startDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // salary
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // contactTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // contactPerson
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contactEmail
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // contactPhone
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // publicationStartDate
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // publicationEndDate
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // departmentId
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // status
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isBanned
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isRejected
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // candidateCountries
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBJobsOffer entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // form. Every field is overwritten, and a NULL column sets that field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPositionTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPositionDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguage(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVesselName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVesselTypeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVesselFlag(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setGrossTonnage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwnerNationality(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRequirements(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStartDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setSalary(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContactTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContactPerson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContactEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContactPhone(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPublicationStartDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setPublicationEndDate(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setDepartmentId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // getShort(...) != 0 turns 0 into false and any other stored value into true. NULL stays
        // null rather than false.
        entity.setIsBanned(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setIsRejected(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setCandidateCountries(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBJobsOffer entity, long rowId) {
        // Receives the row id SQLite assigned on insert and stores it in the entity, so getKey
        // returns it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBJobsOffer entity) {
        // Both a null entity and an entity whose id is still null give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be updated.
        return true;
    }
    
}
