/*
 * Gives both ends of four actions: store, query2, retrieve and delete. On the client, each send
 * method puts request fields into a Codecs.PostEncoder, posts them under the action name with two
 * credential strings, and turns the status code and body into the matching Data response object.
 * On the server, an is method picks the action from the action parameter, the parse method
 * rebuilds the request object from the posted fields, and the respond method writes the status and
 * one body back. The field names a send method posts must match those its parse method reads.
 */
package alma.obsprep.services.submission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//
// methods for sending/decoding requests, and encoding/respoding responses
//


public class InOut {
    
    /**
     * Target URL and user-agent string; each send method passes both straight to the
     * Codecs.PostEncoder constructor.
     */
    public static class RequestCharacteristics {
        public String urlString;
        public String userAgent;
    }
    
    /**
     * All three exceptions here extend IOException, so one catch of IOException covers every
     * stage; this one reports a file that could not be added to the outgoing request.
     */
    public static class EncodingException extends IOException {
        private static final long serialVersionUID = 4144592016934628346L;
        EncodingException(String msg, Throwable e) { super(msg,e); }
    }
    
    /**
     * Wraps any exception raised while sending, keeping its message and the exception itself as
     * cause.
     */
    public static class SendingException extends IOException {
        private static final long serialVersionUID = -3487168311236566047L;
        SendingException(String msg, Throwable e) { super(msg,e); }
    }
    
    /**
     * Wraps failures while turning the response body into a file, a CSV table or HTML text; its
     * constructor is public, unlike the other two.
     */
    public static class DecodingException extends IOException {
        private static final long serialVersionUID = -636248318478028127L;
        
        public DecodingException(String msg, Throwable e) { super(msg,e); }
    }

    //
    // store
    //
    
    public Data.StoreResponseData sendStore(RequestCharacteristics rq, Data.StoreRequestData in, String[] credentials, RemoteProgressListener progressListener) throws EncodingException, SendingException, DecodingException
    {
        // The encoder collects fields and files first, is sent once, and only then supplies
        // statusCode and getResponse for decoding.
        Codecs.PostEncoder encoder = new Codecs.PostEncoder(rq.urlString, rq.userAgent);
        encoder.add("store", in.store);
        
        try {
            // Only FileNotFoundException becomes an EncodingException here; a null files list
            // throws NullPointerException unwrapped.
            for (File f: in.files)
                encoder.add(f);
        }
        catch (FileNotFoundException e) {
            throw new EncodingException(e.getMessage(), e);
        }

        
        try {
            // credentials[0] and credentials[1] are read inside the try, so a null array or one
            // with fewer than two entries surfaces as a SendingException rather than as a bare
            // runtime exception.
            encoder.send("store", credentials[0], credentials[1], progressListener);
        }
        catch (Exception e) {
            throw new SendingException(e.getMessage(), e);
        }
       
        Codecs.ResponseDecoder decoder = new Codecs.ResponseDecoder(encoder.getResponse());

        try {
            // Besides isOk, status 201 (SC_VALIDATION_WARNINGS) also takes the file branch, since
            // the project was stored and comes back as a file. Any other status, e.g. 422, yields
            // a null projectfile with the HTML body as message.
            if (encoder.isOk() || encoder.statusCode == Data.StoreResponseData.SC_VALIDATION_WARNINGS) {
                return new Data.StoreResponseData(encoder.statusCode, decoder.decodeAsFile(), null);
             }
             else {
                 return new Data.StoreResponseData(encoder.statusCode, null, decoder.decodeAsHtml());
             }
        } catch (Exception e) {
             // Any exception from decoding, checked or runtime, becomes a DecodingException.
             throw new DecodingException(e.getMessage(), e);
        }
    }
    
    public boolean isStore(HttpServletRequest servletRequest) {
        String action = servletRequest.getParameter("action");
        // Calling equals on the literal makes a missing action parameter (null) give false instead
        // of throwing; the literal is the same name sendStore passes to encoder.send.
        return "store".equals(action);
    }
    
    public Data.StoreRequestData parseStore(HttpServletRequest servletRequest, File targetDir) throws IOException {
        Codecs.PostDecoder decoder = new Codecs.PostDecoder();
        // An exception from receive propagates as is, unlike those in the try below, which are
        // rewrapped.
        decoder.receive(servletRequest);
        
        Data.StoreRequestData result = new Data.StoreRequestData();
        
        try {
            // mkdirs creates any missing parent directories, and its false result for an existing
            // directory is ignored; the list writeFiles returns for targetDir becomes
            // result.files.
            targetDir.mkdirs();
            result.files = decoder.writeFiles(targetDir);
            result.store = decoder.get("store");
        }
        catch (Exception e) {
            throw new IOException("parsing the request failed: " + e, e);
        }
        
        return result;
    }
    
    public void respondStore(Data.StoreResponseData responseData, HttpServletResponse servletResponse) throws IOException {
        Codecs.ResponseEncoder encoder = new Codecs.ResponseEncoder();
        // The status is set before any body is written, because a servlet response ignores status
        // changes once it is committed.
        servletResponse.setStatus(responseData.status);

        // The file body takes precedence over the message; with both null an IOException is thrown
        // after the status is set and before flushBuffer.
        if (responseData.projectfile != null)
            encoder.send(responseData.projectfile, servletResponse);
        else if (responseData.message != null)
            encoder.send(responseData.message, servletResponse);
        else
            throw new IOException("internal problem (probably a bug)");
        
        // flushBuffer commits the status, headers and body to the client.
        servletResponse.flushBuffer();
    }
    
    //
    // query2
    //
    
    public Data.Query2ResponseData sendQuery2(RequestCharacteristics rq, Data.Query2RequestData in, String[] credentials, RemoteProgressListener progressListener) throws SendingException, DecodingException
    {
        // All four fields travel as strings: searchVariant 3 becomes "3" and caseSensitive true
        // becomes "true", the forms parseQuery2 parses back.
        Codecs.PostEncoder encoder = new Codecs.PostEncoder(rq.urlString, rq.userAgent);
        encoder.add("searchVariant", Integer.toString(in.searchVariant));
        encoder.add("searchString", in.searchString);
        encoder.add("caseSensitive", Boolean.toString(in.caseSensitive));
        encoder.add("containsString", Boolean.toString(in.containsString));
        
        try {
            encoder.send("query2", credentials[0], credentials[1], progressListener);
        }
        catch (Exception e) {
            throw new SendingException(e.getMessage(), e);
        }
       
        Codecs.ResponseDecoder decoder = new Codecs.ResponseDecoder(encoder.getResponse());
        try {
            // On success the body is decoded as CSV into a String[][] of rows; any other status
            // leaves fields null and puts the HTML body in message.
            if (encoder.isOk()) {
                return new Data.Query2ResponseData(encoder.statusCode, decoder.decodeAsCsv(), null);
             }
             else {
                 return new Data.Query2ResponseData(encoder.statusCode, null, decoder.decodeAsHtml());
             }
        }
        catch (Exception e) {
            throw new DecodingException(e.getMessage(), e);
        }
    }
    
    public boolean isQuery2(HttpServletRequest servletRequest) {
        String action = servletRequest.getParameter("action");
        return "query2".equals(action);
    }
    
    public Data.Query2RequestData parseQuery2(HttpServletRequest servletRequest) throws IOException {
        Codecs.PostDecoder decoder = new Codecs.PostDecoder();
        decoder.receive(servletRequest);
        Data.Query2RequestData result = new Data.Query2RequestData();
        // A searchVariant that is not a decimal integer throws NumberFormatException, not wrapped
        // in IOException. Boolean.parseBoolean yields true only for "true" in any letter case, so
        // any other value, e.g. "yes", reads as false.
        result.searchVariant = Integer.parseInt(decoder.get("searchVariant"));
        result.searchString = decoder.get("searchString");
        result.caseSensitive = Boolean.parseBoolean(decoder.get("caseSensitive"));
        result.containsString = Boolean.parseBoolean(decoder.get("containsString"));
        return result;
    }
    
    public void respondQuery2(Data.Query2ResponseData responseData, HttpServletResponse servletResponse) throws IOException {
        Codecs.ResponseEncoder encoder = new Codecs.ResponseEncoder();
        servletResponse.setStatus(responseData.status);

        // fields take precedence over message; if both are null the IOException leaves the status
        // set but flushBuffer uncalled.
        if (responseData.fields != null)
            encoder.send(responseData.fields, servletResponse);
        else if (responseData.message != null)
            encoder.send(responseData.message, servletResponse);
        else
            throw new IOException("internal problem (probably a bug)");
        
        servletResponse.flushBuffer();
    }
    
    //
    // retrieve
    //
    
    public Data.RetrieveResponseData sendRetrieve(RequestCharacteristics rq, Data.RetrieveRequestData in, String[] credentials) throws SendingException, DecodingException
    {
        // retrieveVariant and projectId are posted as given; parseRetrieve reads them back under
        // the same names.
        Codecs.PostEncoder encoder = new Codecs.PostEncoder(rq.urlString, rq.userAgent);
        encoder.add("retrieveVariant", in.retrieveVariant);
        encoder.add("projectId", in.projectId);
        
        try {
            // Retrieve takes no listener parameter, so a fresh NullRemoteProgressListener is
            // handed to send.
            encoder.send("retrieve", credentials[0], credentials[1], new NullRemoteProgressListener());
        }
        catch (Exception e) {
            throw new SendingException(e.getMessage(), e);
        }
       
        Codecs.ResponseDecoder decoder = new Codecs.ResponseDecoder(encoder.getResponse());

        try {
            // Unlike sendStore, no extra status is checked: isOk alone decides between a project
            // file and an HTML message.
            if (encoder.isOk()) {
                return new Data.RetrieveResponseData(encoder.statusCode, decoder.decodeAsFile(), null);
             }
             else {
                 return new Data.RetrieveResponseData(encoder.statusCode, null, decoder.decodeAsHtml());
             }
        }
        catch (Exception e) {
            throw new DecodingException(e.getMessage(), e);
        }
    }
    
    public boolean isRetrieve(HttpServletRequest servletRequest) {
        String action = servletRequest.getParameter("action");
        return "retrieve".equals(action);
    }
    
    public Data.RetrieveRequestData parseRetrieve(HttpServletRequest servletRequest) throws IOException {
        Codecs.PostDecoder decoder = new Codecs.PostDecoder();
        decoder.receive(servletRequest);

        Data.RetrieveRequestData result = new Data.RetrieveRequestData();
        result.projectId = decoder.get("projectId");
        result.retrieveVariant = decoder.get("retrieveVariant");
        return result;
    }
    
    public void respondRetrieve(Data.RetrieveResponseData responseData, HttpServletResponse servletResponse) throws IOException {
        Codecs.ResponseEncoder encoder = new Codecs.ResponseEncoder();
        servletResponse.setStatus(responseData.status);

        if (responseData.projectfile != null)
            encoder.send(responseData.projectfile, servletResponse);
        else if (responseData.message != null)
            encoder.send(responseData.message, servletResponse);
        else
            throw new IOException("internal problem (probably a bug)");
        
        servletResponse.flushBuffer();
    }
    
    //
    // delete
    //
    
    public Data.DeleteResponseData sendDelete(RequestCharacteristics rq, Data.DeleteRequestData in, String[] credentials) throws SendingException, DecodingException
    {
        // Only projectId is posted; the name "delete" is passed as the first argument of send, the
        // same name isDelete checks for.
        Codecs.PostEncoder encoder = new Codecs.PostEncoder(rq.urlString, rq.userAgent);
        encoder.add("projectId", in.projectId);
        
        try {
            encoder.send("delete", credentials[0], credentials[1], new NullRemoteProgressListener());
        }
        catch (Exception e) {
            throw new SendingException(e.getMessage(), e);
        }
       
        Codecs.ResponseDecoder decoder = new Codecs.ResponseDecoder(encoder.getResponse());

        try {
            // Both outcomes decode the body as HTML; the status alone decides whether the text
            // lands in success or in message, e.g. 404 puts it in message.
            if (encoder.isOk()) {
                return new Data.DeleteResponseData(encoder.statusCode, decoder.decodeAsHtml(), null);
             }
             else {
                 return new Data.DeleteResponseData(encoder.statusCode, null, decoder.decodeAsHtml());
             }
        }
        catch (Exception e) {
            throw new DecodingException(e.getMessage(), e);
        }
    }
    
    public boolean isDelete(HttpServletRequest servletRequest) {
        String action = servletRequest.getParameter("action");
        return "delete".equals(action);
    }
    
    public Data.DeleteRequestData parseDelete(HttpServletRequest servletRequest) throws IOException {
        Codecs.PostDecoder decoder = new Codecs.PostDecoder();
        decoder.receive(servletRequest);
        Data.DeleteRequestData result = new Data.DeleteRequestData();
        result.projectId = decoder.get("projectId");
        return result;
    }
    
    public void respondDelete(Data.DeleteResponseData responseData, HttpServletResponse servletResponse) throws IOException {
        Codecs.ResponseEncoder encoder = new Codecs.ResponseEncoder();
        servletResponse.setStatus(responseData.status);

        // success takes precedence over message; with both null the IOException is thrown before
        // flushBuffer.
        if (responseData.success != null)
            encoder.send(responseData.success, servletResponse);
        else if (responseData.message != null)
            encoder.send(responseData.message, servletResponse);
        else
            throw new IOException("internal problem (probably a bug)");
        
        servletResponse.flushBuffer();
    }
}
