/*
 * Runs a local Java tool (the jar in the duk folder) as a separate process and keeps a Hibernate
 * record of the file sets it handles. A lazily created singleton first reads build and per-OS
 * settings. downloadFiles fetches metadata and a zip for a code, unpacks it in the temp folder,
 * validates it with the jar and moves it under a per-period validate or erori folder, saving a
 * SetFisiereDao on success. generatePdf and signPdf later run the jar on a stored set to make
 * unsigned and signed PDFs and raise its status. Database work here goes through execute, which
 * gives each SessionCallback its own session and transaction, and the four tool-running public
 * methods are synchronized, so they run one at a time.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

import ro.prinezo.easyanaf.dao.AparatDao;
import ro.prinezo.easyanaf.dao.CuiDao;
import ro.prinezo.easyanaf.dao.SetFisiereDao;
import ro.prinezo.easyanaf.gui.Main;

public class DukClient {
    
	/**
	 * Set by the first getInstance call and then reused for the life of the process.
	 */
	private static DukClient instance = null;
        /**
         * Built last in the constructor, so it stays null if any earlier step throws; execute
         * opens every session from it.
         */
        private SessionFactory sessionFactory = null;
        /**
         * Prepended verbatim to "java" in every command, so a directory prefix must end with its
         * own separator; the default "" leaves the bare command "java".
         */
        private String javaCommand = "";
        /**
         * Folder under duk that is passed to the jar after -c and scanned by listConfigs; replaced
         * by duk.<os>.config when that property exists.
         */
        private String configName = "config";
        /**
         * Read from the build.number classpath resource, falling back to "0" when the property is
         * absent.
         */
        public String buildNumber;
        /**
         * Base names of the duk config files that ConfigFileFilter accepts, collected once at
         * construction.
         */
        public Vector<String> configFiles;
	
	private DukClient() {
		// Logging is set up first so that later failures in this constructor reach the log; any
		// exception is logged and the constructor returns, leaving the remaining fields at their
		// defaults.
		try {
                        Logger.create("easyanaf_client.log");
                        Logger.redirectConsole = true;
                        Properties props = FileUtils.loadProperties("/build.number",DukClient.class);
			// A missing build.number resource ends the whole process with exit status 0 rather
			// than throwing.
			if (props==null) {
                         Logger.debug(this, "Fisierul build.number inexistent !");
                         System.exit(0);
                        }
                        buildNumber = props.getProperty("build.number","0");
                        // These relative paths resolve against the working directory, which the
                        // other methods also read as user.dir.
                        new File("files").mkdirs();
                        new File(FileUtils.getTempDir()).mkdirs();
                        Properties easyanaf = new Properties();
                        // easyanaf.properties is read from the working directory; if it is
                        // missing, the exception skips the rest of the setup, including the
                        // session factory.
                        try (FileReader reader = new FileReader("easyanaf.properties")) {
                          easyanaf.load(reader);
                        }
                        // Any name containing WINDOWS becomes "windows" and the rest are only
                        // lower-cased, so "Linux" gives the keys duk.linux.java_prefix and
                        // duk.linux.config.
                        String os = System.getProperty("os.name");
                        os = os.toUpperCase();
                        if (os.indexOf("WINDOWS")>=0) {
                            os = "WINDOWS";
                        }
                        os = os.toLowerCase();
                        String java_prefix = easyanaf.getProperty("duk."+os+".java_prefix");                        
                        if (java_prefix!=null) {
                          javaCommand = java_prefix;
                        }
                        String configNameProp = easyanaf.getProperty("duk."+os+".config");
                        if (configNameProp!=null) {
                          configName = configNameProp;
                        }
                        // Runs after configName is settled so that the listing uses the per-OS
                        // config folder.
                        configFiles = listConfigs();
                        // The HSQLDB driver is loaded before Hibernate builds the factory;
                        // configure() without arguments reads hibernate.cfg.xml from the
                        // classpath.
                        Class.forName("org.hsqldb.jdbcDriver");
			System.out.println("Driver Loaded.");
                        sessionFactory = new Configuration().configure().buildSessionFactory();
		} catch (Exception e) {
			Logger.logError(DukClient.class, e);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls build a single instance; the constructor's side
	 * effects (log file, folders, a possible exit) happen on that first call.
	 */
	public synchronized static DukClient getInstance() {
		if (instance == null) {
			instance = new DukClient();
		}
		return instance;
	}
	// Runs the callback in its own transaction; on failure rolls back, logs and returns null
	public final Object execute(SessionCallback callback) {
        // A fresh session per call, closed in finally, so objects returned by the callback are
        // detached after this returns; callers cast the returned Object to the type their callback
        // yields.
        Session session = sessionFactory.openSession();
		Transaction tx = null;
		Object ret = null;
		try {
			tx = session.beginTransaction();
			ret = callback.execute(session);
			tx.commit();
		} catch (Exception e) {
			// tx is still null when beginTransaction itself failed, and then there is nothing to
			// roll back.
			if (tx != null)
				tx.rollback();
			Logger.logError(this, e);
		} finally {
			session.close();
		}
		return ret;
	}
    
	/**
	 * Checks one unpacked folder by running the jar with -v A4200 on its Perioada_raportare.p7b,
	 * and returns "ok" or the failure text that downloadFiles then tests and shows.
	 */
	private String runValidation(String javaCommand,String folderIn, String configName) throws IOException {
            
            
            // The jar and config are given by absolute path under the working directory's duk
            // folder, and the process is also started in user.dir.
            String dukFolderAsb = new File(System.getProperty("user.dir")+File.separator+"duk").getAbsolutePath();
            String dukExe = dukFolderAsb+File.separator+"DUKIntegrator.jar";
            String dukConfig = dukFolderAsb+File.separator+configName;
            String inputFile = folderIn+File.separator+"Perioada_raportare.p7b";
            String inputFileAsb = new File(inputFile).getAbsolutePath();
            String dukFolderInAsb = new File(folderIn).getAbsolutePath();
            String errorFile = dukFolderInAsb+File.separator+"erori_validare.txt";
            // Deleting the old error file first keeps a result left by an earlier run from being
            // read as this run's outcome.
            new File(errorFile).delete();
            String[] userCommand = {javaCommand+"java",
	                      "-jar",
                              dukExe,
	                      "-c",
	                      dukConfig,
                              "-v",
                              "A4200",
                              inputFileAsb,
                              errorFile
	                      
	        };
            // Each argument is wrapped in double quotes and followed by a space; the string goes
            // to the log and to execCommand alongside the array.
            String userCommandString = "";
            for (int x=0;x<userCommand.length;x++) {
                userCommandString+="\""+userCommand[x]+"\" ";
            }
            Logger.info(this, "Print command automatic: "+userCommandString);
            System.out.println("Print command automatic: "+userCommandString);
            StringBuffer error = new StringBuffer();
            StringBuffer output = new StringBuffer();
            // The boolean result is only logged; the outcome is decided from stderr, the output
            // markers and the error file, in that order.
            boolean result = FileUtils.execCommand(userCommand, new File(System.getProperty("user.dir")), userCommandString, error, output);
            Logger.info(this, "Command result : "+result);
            System.out.println("Command result : "+result);
            
            // anything on stderr, a known marker on stdout, or the error file content is the failure text
            if(error.length()>0) {
                 return error.toString();
            }
            
            for (String errorMark:errorMarkers) {
              if (output.toString().contains(errorMark)) {
                  return output.toString();
              }
            }
            
            // With no stderr and no marker, an absent error file counts as success, while an
            // existing one supplies the text the caller compares with "ok".
            String ret = "ok";
            if(new File(errorFile).exists()) {
               ret = FileUtils.readFile(errorFile);
            }
            Logger.debug(this, "errors contente");
            return ret;
        }
        /**
         * Substrings searched in the jar's stdout by runValidation, signPdf, generatePdf and
         * downloadDukIntegrator; any match makes the whole stdout the failure text.
         */
        private String[] errorMarkers = {
            "fisier XML incorect specificat"
        };
        /**
         * Signs the stored set's .p7b into a PDF under files/<an>/<luna>/semnate/<cui> and returns
         * true only when the result text reduces to "ok"; pin and alias are passed straight to the
         * jar.
         */
        public final synchronized boolean signPdf(SetFisiereDao setFisiere, String pin,String alias,Main parent,StringBuffer newFileName) {
            boolean ret=false;
            AparatDao aparat = setFisiere.getAparat();
            CuiDao cui = aparat.getCui();
            // An IOException below is logged, ret stays false and the tree is still refreshed at
            // the end.
            try {
            String dukFolderAsb = new File(System.getProperty("user.dir")+File.separator+"duk").getAbsolutePath();
            String dukExe = dukFolderAsb+File.separator+"DUKIntegrator.jar";
            String dukConfig = dukFolderAsb+File.separator+this.configName;
            String inputFile = setFisiere.getPath()+File.separator+"Perioada_raportare.p7b";
            String inputFileAsb = new File(inputFile).getAbsolutePath();
            String dukFolderInAsb = new File(setFisiere.getPath()).getAbsolutePath();
            String errorFile = dukFolderInAsb+File.separator+"erori_sign.txt";
            new File(errorFile).delete();
            String foldernest = System.getProperty("user.dir")+File.separator+"files"+File.separator+setFisiere.getAn()+File.separator+setFisiere.getLuna()+File.separator+"semnate"+File.separator+cui.getCui();
            // For cui C, an A, luna L and serie S the file is C_A4200_semnat_A_L_S.pdf inside that
            // folder.
            String folderout = foldernest+File.separator+cui.getCui()+"_"+"A4200"+"_semnat_"+setFisiere.getAn()+"_"+setFisiere.getLuna()+"_"+aparat.getSerie()+".pdf";
            new File(foldernest).mkdirs();
            // Argument positions matter: index 12 holds the pin, which the masking loop below
            // relies on.
            String[] userCommand = {javaCommand+"java",
	                      "-jar",
                              dukExe,
	                      "-c",
                              dukConfig,
                              "-s",
                              "A4200",
	                      inputFileAsb,
	                      errorFile,
	                      "0",
	                      "0",
	                      folderout,
                              pin,
                              alias,
                              "1"
	                      
	        };
            // This unmasked string carries the pin and is handed only to execCommand, never
            // logged.
            String userCommandString = "";
            for (int x=0;x<userCommand.length;x++) {
                userCommandString+="\""+userCommand[x]+"\" ";
            }
            // the pin is masked in the logged copy of the command
            String loggedCommandString = "";
            for (int x=0;x<userCommand.length;x++) {
                loggedCommandString+="\""+(x==12?"****":userCommand[x])+"\" ";
            }
            Logger.info(this, "Print command automatic: "+loggedCommandString);
            System.out.println("Print command automatic: "+loggedCommandString);
            StringBuffer error = new StringBuffer();
            StringBuffer output = new StringBuffer();
            boolean result = FileUtils.execCommand(userCommand, new File(System.getProperty("user.dir")), userCommandString, error, output);
            Logger.info(this, "Command result : "+result);
            System.out.println("Command result : "+result);
            String resultText = null;
            // A non-empty stderr is treated as the failure text, even when the process result is
            // true.
            if(error.length()>0) {
                 resultText = error.toString();
            } else {
                if (error.length()<=0) {
                    boolean errored = false;
                   for (String errorMark:errorMarkers) {
                      if (output.toString().contains(errorMark)) {
                          errored = true;
                          resultText = output.toString();
                          break;
                      }
                   }
                   if (!errored) {
                       String errorFileText = "ok";
                         if(new File(errorFile).exists()) {
                           errorFileText = FileUtils.readFile(errorFile);
                         }
                       Logger.debug(this, "errors contente");
                       resultText =  errorFileText;
                       // Appended, not replaced, so callers should pass an empty buffer; it is
                       // filled whenever stderr and the markers are clean, even if the error file
                       // then reports errors.
                       newFileName.append(folderout);
                    }
                  } else {
                      resultText = error.toString();
                  } 
            }
            
            // Trimming and removing newlines lets error-file text such as "OK" followed by a
            // newline count as success, ignoring case.
            if(resultText.trim().replace("\n", "").equalsIgnoreCase("ok")) {
               parent.refreshTree();
                ValidationStatus status = ValidationStatus.PDF_SEMNAT;
                // The status only moves up: it changes when the current priority is below
                // PDF_SEMNAT's and is never lowered.
                if (setFisiere.getStatus().getPriority()<status.getPriority()) {
                   // Runs in its own transaction through execute, so a failed update is only
                   // logged and ret still becomes true.
                   setStatus(setFisiere,status);
                }
                ret = true;
                parent.showMessageToUser("Am semnat "+newFileName.toString(), LogLevel.INFO);
            } else {
               parent.showMessageToUser("SEMNARE ESUATA pentru "+setFisiere.getPath()+": \""+resultText+"\"", LogLevel.ERROR);
            }
            } catch (IOException e) {
              Logger.logError(this, e);
           }
           parent.refreshTree();
           return ret;
        }
		
		/**
		 * Persists the new status through SetFisiereStatusUpdate in a separate transaction;
		 * execute logs and swallows any failure.
		 */
		private void setStatus(SetFisiereDao setFisiere,ValidationStatus status) {
                    
			execute(new SetFisiereStatusUpdate(setFisiere,status));
                }
		
		/**
		 * Runs Download.jar with the duk folder as working directory, so the jar is resolved
		 * there; returns true only for "ok" and otherwise shows the text to the user.
		 */
		public final synchronized boolean downloadDukIntegrator(Main parent) {
            boolean ret = false;
            String dukFolder = System.getProperty("user.dir")+File.separator+"duk";
            File dukFolderAsb = new File(dukFolder);
            String[] userCommand = {javaCommand+"java",
	                      "-jar",
	                      "Download.jar"
	        };
            String userCommandString = "";
            for (int x=0;x<userCommand.length;x++) {
                userCommandString+="\""+userCommand[x]+"\" ";
            }
            Logger.info(this, "Print command automatic: "+userCommandString);
            System.out.println("Print command automatic: "+userCommandString);
            StringBuffer error = new StringBuffer();
            StringBuffer output = new StringBuffer();
            boolean result = FileUtils.execCommand(userCommand, dukFolderAsb, userCommandString, error, output);
            Logger.info(this, "Command result : "+result);
            System.out.println("Command result : "+result);
            String resultText = null;
            // stderr text wins first, then a marker in stdout; only when both are clean does the
            // exit result decide.
            if(error.length()>0) {
                 resultText = error.toString();
            } else {
                if (error.length()<=0) {
                    boolean errored = false;
                   for (String errorMark:errorMarkers) {
                      if (output.toString().contains(errorMark)) {
                          errored = true;
                          resultText = output.toString();
                          break;
                      }
                   }
                   if (!errored) {
                       // Here the exit result matters: with empty stderr and no marker, a false
                       // result becomes a user message instead of "ok".
                       if (!result) {
                          resultText =  "Lansare DUK Download esuata. Executati manual Download.jar din folderul duk";
                       } else {
                          resultText =  "ok";
                       }
                    }
                  } else {
                      resultText = error.toString();
                  } 
            }
            // No trimming here, unlike the PDF methods, since resultText is either a fixed string
            // or raw process output.
            ret = resultText.equalsIgnoreCase("ok");
            if(!ret) {
               parent.showMessageToUser(resultText, LogLevel.ERROR);
            }           
                               
            
       return ret;
    }
		
		/**
		 * Produces an unsigned PDF of the stored set under files/<an>/<luna>/pdf_nesemnat/<cui>
		 * with -p, raising the status to PDF_NESEMNAT on success; results are judged as in
		 * signPdf.
		 */
		public final synchronized boolean generatePdf(SetFisiereDao setFisiere,Main parent,StringBuffer newFileName) {
            boolean ret=false;
            AparatDao aparat = setFisiere.getAparat();
            CuiDao cui = aparat.getCui();
            try {
            String dukFolderAsb = new File(System.getProperty("user.dir")+File.separator+"duk").getAbsolutePath();
            String dukExe = dukFolderAsb+File.separator+"DUKIntegrator.jar";
            String dukConfig = dukFolderAsb+File.separator+this.configName;
            String inputFile = setFisiere.getPath()+File.separator+"Perioada_raportare.p7b";
            String resultText = null;
                        File p7bf = new File(inputFile);
                        // A missing .p7b short-circuits the run; resultText is set to a non-"ok" text so
                        // the failure branch below reports it.
                        if (!p7bf.exists()) {
                           parent.showMessageToUser("Fisierul "+inputFile+" lipsa !", LogLevel.ERROR);
                           resultText = "Error file not found";
                        } else {
                        String inputFileAsb = p7bf.getAbsolutePath();
            
            String dukFolderInAsb = new File(setFisiere.getPath()).getAbsolutePath();
            String errorFile = dukFolderInAsb+File.separator+"erori_pdf.txt";
            // Cleared before the run so that only this run's errors are read back.
            new File(errorFile).delete();
            String foldernest = System.getProperty("user.dir")+File.separator+"files"+File.separator+setFisiere.getAn()+File.separator+setFisiere.getLuna()+File.separator+"pdf_nesemnat"+File.separator+cui.getCui();
            String folderout = foldernest+File.separator+cui.getCui()+"_"+"A4200"+"_nesemnat_"+setFisiere.getAn()+"_"+setFisiere.getLuna()+"_"+aparat.getSerie()+".pdf";
            new File(foldernest).mkdirs();
            // Unlike the signing command, no pin, alias or trailing flag follow the output path.
            String[] userCommand = {javaCommand+"java",
	                      "-jar",
                              dukExe,
	                      "-c",
                              dukConfig,
                              "-p",
                              "A4200",
	                      inputFileAsb,
	                      errorFile,
	                      "0",
	                      "0",
	                      folderout
	        };
            String userCommandString = "";
            for (int x=0;x<userCommand.length;x++) {
                userCommandString+="\""+userCommand[x]+"\" ";
            }
            Logger.info(this, "Print command automatic: "+userCommandString);
            System.out.println("Print command automatic: "+userCommandString);
            StringBuffer error = new StringBuffer();
            StringBuffer output = new StringBuffer();
            boolean result = FileUtils.execCommand(userCommand, new File(System.getProperty("user.dir")), userCommandString, error, output);
            Logger.info(this, "Command result : "+result);
            System.out.println("Command result : "+result);
            if(error.length()>0) {
                 resultText = error.toString();
            } else {
                if (error.length()<=0) {
                    boolean errored = false;
                   for (String errorMark:errorMarkers) {
                      if (output.toString().contains(errorMark)) {
                          errored = true;
                          resultText = output.toString();
                          break;
                      }
                   }
                   if (!errored) {
                       String errorFileText = "ok";
                         if(new File(errorFile).exists()) {
                           errorFileText = FileUtils.readFile(errorFile);
                         }
                       Logger.debug(this, "errors contente");
                       resultText =  errorFileText;
                       newFileName.append(folderout);
                    }
                  } else {
                      resultText = error.toString();
                  } 
            }
                        }
            
           if(resultText.trim().replace("\n", "").equalsIgnoreCase("ok")) {
                ValidationStatus status = ValidationStatus.PDF_NESEMNAT;
                // Equal priority leaves the record untouched, so generating again for the same set
                // causes no database update.
                if (setFisiere.getStatus().getPriority()<status.getPriority()) {
                  setStatus(setFisiere,status);
               }
                ret = true;
                parent.showMessageToUser("Am generat "+newFileName.toString(), LogLevel.INFO);
            } else {
               parent.showMessageToUser("GENERARE PDF ESUATA pentru "+setFisiere.getPath()+": \""+resultText+"\"", LogLevel.ERROR);
            }
            } catch (IOException e) {
              Logger.logError(this, e);
           }
                       
                    // Refreshed on every path, including the missing .p7b and IOException cases.
                    parent.refreshTree(); 
           return ret;
        }
		
                
                /**
                 * Fetches metadata and a zip for code, unpacks and validates them, and files the
                 * folder under validate or erori for the month in date_start; only a valid set is
                 * recorded as a SetFisiereDao with status VALIDAT.
                 */
                public final synchronized void downloadFiles(String code,Main parent) {
           try {
               
           // Both downloads land in the temp folder and share the reason buffer, so a failure
           // message shows whatever downloadFile wrote there.
           String tempfolder = FileUtils.getTempDir();
           StringBuffer reason = new StringBuffer();
           // The meta=true request comes first; the file set itself is fetched only when that
           // succeeds.
           boolean meta = FileUtils.downloadFile("http://files.example/fiscalwireserver/getfile?password=YOUR_PASSWORD&code="+code+"&meta=true", tempfolder,reason);
           if(meta) { 
           boolean result = FileUtils.downloadFile("http://files.example/fiscalwireserver/getfile?password=YOUR_PASSWORD&code="+code, tempfolder,reason);
           if(result) {
               
               // The JSON is read as a flat map of strings; cui, serie_echipament and date_start
               // are the keys this method uses.
               String json = FileUtils.readFile(tempfolder+File.separator+"fiscalwire_meta.json");
               // The Gson date format matches the SimpleDateFormat used for date_start below, which
               // reads the server's English month name and AM/PM marker whatever the default locale.
               Gson gson = new GsonBuilder().setDateFormat("MMM d, yyyy hh:mm:ss aaa").create();
               Type type = (new MapTypeToken()).getType();
               Map<String,String> obj = gson.fromJson(json, type);
               String cui = obj.get("cui");
               String aparatserie = obj.get("serie_echipament");
               String zfile = tempfolder+File.separator+"fiscalwire_export.zip";
               // The folder name joins cui, serie and code taken from the metadata and the caller,
               // which is why isWithin checks it before anything is written.
               String unzipfolder = tempfolder+File.separator+"a4200"+"_"+cui+"_"+aparatserie+"_"+code;
               Date dateReported = null;
                    try {
                        dateReported = new SimpleDateFormat("MMM d, yyyy hh:mm:ss aaa", Locale.ENGLISH).parse(obj.get("date_start"));
                    } catch (ParseException ex) {
                        Logger.logError(this, ex);
                        parent.showMessageToUser("Fisierele pentru codul "+code+", CUI "+cui+" , serie aparat "+aparatserie+" au fost descarcate DAR AU ERORI DE STRUCTURA (Data incorecta) , vezi folderul "+unzipfolder, LogLevel.ERROR);
                        return;
                    }
                    Calendar datereported = GregorianCalendar.getInstance();
                    datereported.setTime(dateReported);
                    int an = datereported.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so January yields luna 1 and the folders and
                    // record use 1 to 12.
                    int luna = datereported.get(Calendar.MONTH)+1;
               
               String periodFolder = "files"+File.separator+an+File.separator+luna+File.separator+"validate";
               String targetFolder = periodFolder+File.separator+cui+File.separator+"A4200"+File.separator+aparatserie+"_"+code;
               // Canonical paths reject a cui, serie or code that steps outside its base; a serie
               // such as "../x" resolves outside the period folder. Nothing has been created or
               // unpacked yet when this returns.
               if (!isWithin(tempfolder, unzipfolder) || !isWithin(periodFolder, targetFolder)) {
                   parent.showMessageToUser("Fisierele pentru codul "+code+" au fost descarcate DAR AU ERORI DE STRUCTURA (CUI sau serie aparat incorecte)", LogLevel.ERROR);
                   return;
               }
               
               new File(unzipfolder).mkdirs();
               Logger.debug(this,"Unpacking file "+zfile+" to folder "+unzipfolder);
               FileUtils.unzip(zfile, unzipfolder);
                   CuiDao savedCui = null;
                   // Lookup or create: a record with this cui is reused; otherwise a new one with
                   // an empty denumire is saved, and execute returns it.
                   List<CuiDao> cuiList = (List<CuiDao>) execute(new CuiByCodeQuery(cui));
                   if(cuiList.size()>0) {
                      savedCui = cuiList.get(0);
                   } else {
                     CuiDao cuidao = new CuiDao();
                     cuidao.setCui(cui);
                     cuidao.setAddedAt(new Timestamp(System.currentTimeMillis()));
                     cuidao.setDenumire("");
                     savedCui = (CuiDao) execute(new CuiSaveAction(cuidao));
                   }
                   
                   AparatDao savedAparat = null;
                   // The lookup is by serie alone, so a found record is reused with whatever cui
                   // it already has, while a new one is linked to savedCui.
                   List<AparatDao> aparatList = (List<AparatDao>) execute(new AparatBySerieQuery(aparatserie));
                   if(aparatList.size()>0) {
                      savedAparat = aparatList.get(0);
                   } else {
                     AparatDao aparatdao = new AparatDao();
                     aparatdao.setCui(savedCui);
                     aparatdao.setSerie(aparatserie);
                     aparatdao.setNume("");
                     aparatdao.setAddedAt(new Timestamp(System.currentTimeMillis()));
                     savedAparat = (AparatDao) execute(new AparatSaveAction(aparatdao));
                   }
               // Validation runs on the unpacked folder before it is moved, and its result picks
               // the validate or erori tree.
               final String ret = runValidation(javaCommand,unzipfolder,configName);
               if(ret.trim().replace("\n", "").equalsIgnoreCase("ok")) {
                   
                   File unzipFolderAsb = new File(unzipfolder);
                   String validateFolder = "files"+File.separator+an+File.separator+luna+File.separator+"validate"+File.separator+cui+File.separator+"A4200"+File.separator;
                   new File(validateFolder).mkdirs();
                   // The time suffix from Formats.underscoreMillisFormat follows the serie and
                   // code, giving each run its own folder name.
                   String vf = validateFolder+aparatserie+"_"+code+"_"+Formats.underscoreMillisFormat.format(new Date());
                   File finalValidateFolder = new File(vf);
                   // A failed move throws IOException here, which skips the database record and
                   // goes to the outer catch.
                   moveFolder(unzipFolderAsb, finalValidateFolder);
                   
                   
                    SetFisiereDao setFisiereDao = new SetFisiereDao();
                    setFisiereDao.setAddedAt(new Timestamp(System.currentTimeMillis()));
                    setFisiereDao.setAn(an);
                    setFisiereDao.setLuna(luna);
                    setFisiereDao.setAparat(savedAparat);
                    // The stored path is the relative vf, which generatePdf and signPdf later use
                    // to find Perioada_raportare.p7b.
                    setFisiereDao.setPath(vf);
                    setFisiereDao.setStatus(ValidationStatus.VALIDAT);
                    setFisiereDao.setStatusText(ValidationStatus.VALIDAT.name());
                    setFisiereDao.setzStart(-1);
                    setFisiereDao.setzStop(-1);
                    
                    // Saved only after a successful validation; the erori branch below records
                    // nothing in the database.
                    execute(new SetFisiereSaveAction(setFisiereDao));
                    try {
                        // A one-second pause comes before the tree refresh; an interrupt cuts it
                        // short and is ignored.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {}
                    parent.refreshTree();
                    
                   parent.showMessageToUser("Fisierele pentru codul "+code+", CUI "+cui+" , serie aparat "+aparatserie+" au fost descarcate si validate cu succes , in folderul "+finalValidateFolder, LogLevel.INFO);
                } else {
                   File unzipFolderAsb = new File(unzipfolder);
                   // Same layout as the success branch, with erori in place of validate.
                   String validateFolder = "files"+File.separator+an+File.separator+luna+File.separator+"erori"+File.separator+cui+File.separator+"A4200"+File.separator;
                   new File(validateFolder).mkdirs();
                   String vf = validateFolder+aparatserie+"_"+code+"_"+Formats.underscoreMillisFormat.format(new Date());
                   File finalValidateFolder = new File(vf);
                   moveFolder(unzipFolderAsb, finalValidateFolder);
                   parent.refreshTree();
                   parent.showMessageToUser("Fisierele pentru codul "+code+", CUI "+cui+" , serie aparat "+aparatserie+" au fost descarcate DAR AU ERORI DE VALIDARE (\""+ret+"\"), vezi folderul "+finalValidateFolder, LogLevel.ERROR);
               }
           } else {
             parent.showMessageToUser("Fisierele pentru codul "+code+" NU au fost descarcate, motiv = \""+reason.toString()+"\"", LogLevel.ERROR);
           }
           } else {
             parent.showMessageToUser("Fisierele pentru codul "+code+" NU au fost descarcate, motiv = \""+reason.toString()+"\"", LogLevel.ERROR);
           }
           

           } catch (IOException e) {
              // Only IOException is caught here; its message is passed on to the user as is.
              Logger.logError(this, e);
              parent.showMessageToUser(e.getMessage(), LogLevel.ERROR);
           }
        }

		
		/** Retries for about a second until the folder has been moved, then gives up. */
		private static void moveFolder(File from, File to) throws IOException {
			// renameTo signals failure by returning false, so the loop retries up to 10 times with
			// 100 ms pauses before throwing an IOException that names both paths.
			for (int tries = 0; tries < 10; tries++) {
				if (from.renameTo(to)) {
					return;
				}
				try { Thread.sleep(100); } catch (InterruptedException ex) {}
			}
			throw new IOException("Folderul "+from+" nu a putut fi mutat in "+to);
		}
		
		private static boolean isWithin(String base, String path) throws IOException {
			// Canonical paths resolve ".." segments before the prefix comparison.
			String basePath = new File(base).getCanonicalPath();
			String childPath = new File(path).getCanonicalPath();
			// The added separator stops a sibling such as /tmp/ab matching base /tmp/a; the base
			// path itself also fails the test.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return childPath.startsWith(prefix);
		}
		
		/**
		 * Returns every set for that an, luna and aparat, or null when execute caught a failure.
		 */
		public final List<SetFisiereDao> findSetFisiere(int an,int luna,AparatDao aparat) {
			return (List<SetFisiereDao>)
			execute(new SetFisiereByAparatQuery(an,luna,aparat));
		}

                private Vector<String> listConfigs() {
                    Vector<String> ret = new Vector<String>();
                    // Relative to the working directory; listFiles keeps only the entries that
                    // ConfigFileFilter accepts.
                    File dukconfig = new File("duk"+File.separator+configName);
                    for (File xconfig:dukconfig.listFiles(new ConfigFileFilter())) {
                        String name = xconfig.getName();
                        // Only the last extension is removed, so "a.b.xml" gives "a.b"; pos > 0
                        // keeps a name that starts with a dot, such as ".cfg", whole.
                        int pos = name.lastIndexOf(".");
                        if (pos > 0) {
                            name = name.substring(0,pos);
                        }
                        ret.add(name);
                    }
                    return ret;
                }
	

}
