package alma.obsprep.services.submission;

import java.io.File;
import java.util.List;

/**
 * Plain holders passed between the OT client and the server; all fields are public and mutable,
 * and nothing here checks them.
 */
public class Data {

    public static class RequestData {}

    // invoked on OT, executed on server 
    public static class StoreRequestData extends RequestData {
        public String store;
        public List< File > files;
    }

    // invoked on OT, executed on server
    static public class QueryRequestData extends RequestData {
        /**
         * Special predicate value; it differs from Query2RequestData.ALL_MY_PROJECTS, so the two
         * are not interchangeable.
         */
        public static final String ALL_MY_PROJECTS = "__ALLMYPIANDCOIPROJECTSPLEASE__";    
        
        public String predicate;
        public boolean includeStatus;
        
    }
    
    // invoked by OT, executed on server 
    public static class Query2RequestData extends RequestData {
        
        /**
         * Special searchString value; it differs from QueryRequestData.ALL_MY_PROJECTS.
         */
        public static final String ALL_MY_PROJECTS = "__{RequestingUser}__";
        
        /**
         * These numbers travel as decimal text, so changing a value changes what the other side
         * reads for an existing request.
         */
        final public static int searchForPI = 0;        // by PI
        final public static int searchForPICOI = 1;     // by PI and by other investigators 
        final public static int searchForProjectName = 2;  // by project name
        final public static int searchForProjectCode = 3;  // by project code
        final public static int searchForProjectStatus = 4;// by project status
        
        // The search is lauched via a variant, a search string, 
        // and two booleans:
        public int searchVariant;               // one of the searchFor... constants
        public String searchString;             // What string?
        public boolean caseSensitive;           // Is case important?
        public boolean containsString;
        
     }
    
    // invoked on OT, executed on server 
    public static class RetrieveRequestData extends RequestData {
        public String retrieveVariant;
        public String projectId;
    }
    
    // invoked on OT, executed on server 
    public static class DeleteRequestData extends RequestData {
        public String projectId;
    }
    
    //
    // Response data returned from the server...
    //

    // superclass that others inherit from:
    
    public static class ResponseData {
        /**
         * These codes are written straight into the servlet response by InOut; SC_SERVER_FAILURE
         * (555) is not a standard HTTP code.
         */
        public static final int SC_OK = 200;                    // the request was successful
        public static final int SC_BAD_REQUEST = 400;           // the request was badly formed
        public static final int SC_UNAUTHORIZED = 401;          // the request did not carry a correct identity
        public static final int SC_FORBIDDEN = 403;             // the identity does not allow the requested action
        public static final int SC_NOT_FOUND = 404;             // the requested project could not be found
        public static final int SC_NOT_ACCEPTABLE = 406;        // the submitted file does not have the proper format
        public static final int SC_INTERNAL_SERVER_ERROR = 500; // the server has encountered an internal error
        public static final int SC_SERVICE_UNAVAILABLE = 503;   // the server is currently unavailable
        public static final int SC_SERVER_FAILURE = 555;        // server unreachable, cannot contact, sth. went (very) wrong
        public int status;
        public String message;
    }
    
    public static class StoreResponseData extends ResponseData {
        /**
         * sendStore treats this like SC_OK and decodes the body as a project file rather than a
         * message.
         */
        public static final int SC_VALIDATION_WARNINGS = 201;   // project was stored despite validation warnings
        public static final int SC_CONFLICT = 409;
        public static final int SC_EXPECTATION_FAILED = 417;
        
        public static final int SC_VALIDATION_FAILED = 422;
        public static final int SC_OUTSIDE_DEADLINE = 423;
        /**
         * Null when the store failed, in which case message holds the server's HTML text instead.
         */
        public byte[] projectfile;  // zipped project
        public StoreResponseData(int status, byte[] projectfile, String message) {
            this.status = status;
            this.projectfile = projectfile;
            this.message = message;
        }
    }
    
    static public class QueryResponseData extends ResponseData {
        public String[] descriptions;
        public QueryResponseData(int status, String[] descriptions, String message) {
            this.status = status;
            this.descriptions = descriptions;
            this.message = message;
        }
    }
    
    static public class Query2ResponseData extends ResponseData {
        
        /**
         * Each record in fields therefore needs at least 8 entries, and the entry at index 7 holds
         * one of the role strings below.
         */
        final public static int USER_ROLE_ON_PROJ_IDX = 7;     // index of the record field specifying the user role on the project
                                                               // PI/COI, CS, Phase2 Delegee etc
        public final static String PI_COI = "PI/COI";
        public final static String CONTACT_SCIENTIST = "CS";
        public final static String PHASE2_DELEGEE = "Phase2Delegee";
        
        /**
         * One inner array per record, decoded from CSV; null on failure, when message is set
         * instead.
         */
        public String[][] fields;
        public Query2ResponseData(int status, String[][] fields, String message) {
            this.status = status;
            this.fields = fields;
            this.message = message;
        }
    }
    
    static public class RetrieveResponseData extends ResponseData {
        public byte[] projectfile;  // zipped project
        
        public RetrieveResponseData(int status, byte[] projectfile, String message) {
            this.status = status;
            this.projectfile = projectfile;
            this.message = message;
        }
    }
    
    static public class DeleteResponseData extends ResponseData {
        /**
         * On success this holds the server's HTML body; on failure it is null and message holds
         * the body.
         */
        public String success;
        
        public DeleteResponseData(int status, String success, String message) {
            this.status = status;
            this.success = success;
            this.message = message;
        }
    }
    
    /**
     * this does *not* extend ResponseData, as it has to be used as a separate 
     * potential packet to be sent...
     */
    
    static public class PartialReplyData {
        
        public static final int SC_PARTIAL_PROGRESS = 120;
        public int totalSteps;
        public int currentStep;
        public String message;
        
        @Override
        public String toString() {
            // Example: message "copying", step 3 of 10 gives "Progress: copying (3 out of 10)"; a
            // null message prints as "null".
            return "Progress: " + message + " (" + currentStep + " out of " + totalSteps + ")";
        }
        
        @Override
        public boolean equals(Object o) {
            // Also rejects null, since null is never an instance.
            if (! (o instanceof PartialReplyData))
                return false;

            PartialReplyData b = (PartialReplyData) o;
            
        	// Messages are compared null-safely: two null messages are equal, one null and one not
        	// are unequal.
        	return
        	b.currentStep == currentStep &&
        	b.totalSteps == totalSteps &&
        	(
        	b.message == null && message == null ||
        	b.message != null && message != null && b.message.equals(message)
        	);
        }
        
        @Override
        public int hashCode() {
            // Uses the same three fields as equals. Example: step 1 of 2 with a null message gives
            // ((17*31+1)*31+2)*31 = 507470.
            int hash = 17;
            hash = 31 * hash + currentStep;
            hash = 31 * hash + totalSteps;
            hash = 31 * hash + (message == null? 0: message.hashCode());
            return hash;
        }
    }
}
