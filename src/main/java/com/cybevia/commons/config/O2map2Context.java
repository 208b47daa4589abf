/*
 * Loads the application's project configuration once, when the class is first loaded, and exposes
 * it and the Spring context through static accessors. The static block connects using the
 * database.* settings from Config and reads the SERVICE column of O2MAP_SERVICES for the
 * configured domain. It reads the raw bytes in a way that depends on the database type, decrypts
 * them with a PBE byte encryptor keyed by ENCRYPTOR_PASSWORD, and deserializes them into a map
 * whose WORKSPACE and SERVICE entries fill the static fields; on failure the process exits. The
 * workspace getters pull typed store lists out of that map. Spring callbacks keep the context and
 * bean factory in static fields, and registerDataSource uses the context to add a Hibernate bean
 * chain for a connection id at runtime.
 */
package com.cybevia.commons.config;

import com.cybevia.commons.jdbc.ConnectionManager;
import com.cybevia.commons.jdbc.JDBCConnection;
import com.cybevia.commons.orm.hibernate.Geo2HibernateDao;
import com.cybevia.coverage.raster.RasterStoreConfig;
import com.cybevia.feature.persistence.FeatureStoreConfig;
import com.cybevia.feature.persistence.sdesql.SDESQLFeatureStoreConfig;
import com.cybevia.feature.persistence.simplesql.SimpleSQLFeatureStoreConfig;
import com.cybevia.geometry.Envelope;
import com.cybevia.jdriver.conn.WKBConnection;
import com.cybevia.metadata.persistence.iso19115.ISOMetadataStoreConfig;
import com.cybevia.observation.persistence.ObservationStore;
import com.cybevia.rendering.r3d.RenderableStoreConfig;
import com.cybevia.rendering.r3d.batchedmt.BatchedMTFileStoreConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

import org.apache.commons.dbcp.BasicDataSource;
import org.jasypt.encryption.pbe.StandardPBEByteEncryptor;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class O2map2Context implements ApplicationContextAware, BeanFactoryPostProcessor{

	private static Logger LOG = LoggerFactory.getLogger(O2map2Context.class);
	/**
	 * Shared by registerDataSource, which names each DAO bean with this prefix, and
	 * getGeo2HibernateDao, which looks it up the same way; both must use the same prefix.
	 */
	public static final String HIBERNATE_DAO_SUPPORT_PREFIX = "geo2HibernateDaoSupport_";
	public static final String HIBERNATE_MODEL_PKG = "com.cybevia.commons.orm.hibernate.model.";
	
	public static final String ORACLE_CONN_URL_PREFIX = "jdbc:oracle:thin:@";
	public static final String ALTIBASE_CONN_URL_PREFIX = "jdbc:Altibase://";
	
	/**
	 * Static so that the static helpers can reach the context; it stays null until Spring calls
	 * setApplicationContext, and getBean, containsBean and registerDataSource depend on it.
	 */
	private static ApplicationContext ctx;
	
	@Override
	public void postProcessBeanFactory( ConfigurableListableBeanFactory factory ) throws BeansException {
		
		// Kept for getFactory; it is null until Spring runs its bean factory post-processors.
		O2map2Context.factory = factory;
		
	}
	
	@Override
	public void setApplicationContext( ApplicationContext applicationContext ) throws BeansException {
		
		O2map2Context.ctx = applicationContext;
		
	}
	
	/**
	 * Creates a plain instance on first call, separate from the Spring-managed bean; all state is
	 * static, so any instance sees the same configuration.
	 */
	public static O2map2Context getInstance(){
		
		if( configManager == null ){

			configManager = new O2map2Context();
			
		}
		
		return configManager;
		
	}
	
	private static ConfigurableListableBeanFactory factory;
	public static String ENCRYPTOR_PASSWORD = "ENCRYPTOR_PASSWORD_PLACEHOLDER";
	
	private static O2map2Context configManager;
	/**
	 * The whole deserialized configuration map; workspace and service are its WORKSPACE and
	 * SERVICE entries and are all set together, only when decoding succeeds.
	 */
	private static Map<String, Object> project;
	private static Map<String, Object> workspace;
	private static Map<String, Object> service;
	
	static{
		
		// Set to false by any failure below; a single false at the end stops the process.
		boolean isNormal = true;
		Connection conn = null;
		try {

			Class.forName( Config.getString( "database.driver" ) );
			Properties prop = new Properties();
			prop.put( "user", Config.getString( "database.user" ) );
			prop.put( "password", Config.getString( "database.password" ) );
			// For Altibase URLs its driver class is loaded as well, in addition to the configured
			// database.driver class.
			if( Config.getString("database.url").startsWith("jdbc:Altibase:") )
				Class.forName("Altibase.jdbc.driver.AltibaseDriver");
			String dbUrl = Config.getString( "database.url" );
			conn = DriverManager.getConnection( dbUrl, prop );
			conn.setAutoCommit( false );

			PreparedStatement stmt = conn.prepareStatement( "SELECT SERVICE FROM O2MAP_SERVICES WHERE DOMAIN = ?" );
			// The domain comes from getDomain, so the "domain" setting selects which stored
			// configuration row is used.
			stmt.setString( 1, getDomain() );
			ResultSet rset = stmt.executeQuery();
			// Only the first matching row is read; when no row matches, isNormal is set to false
			// and the application exits.
			boolean exist = rset.next();
			Object o2 = null;
			// The reader is chosen by URL prefix; a URL that matches none of the four leaves o2
			// null, which also ends in stopApp.
			if( exist ){
				if (isAltibase(dbUrl)) {
					o2 = getAltibaseServiceObject(rset);
				}
				else if (isMySql(dbUrl)) {
					o2 = getMySqlOrPostGISServiceObject(rset);
				}
				else if (isOracle(dbUrl)) {
					o2 = getOracleServiceObject(rset);
				}
				else if (isPostGIS(dbUrl)) {
					o2 = getMySqlOrPostGISServiceObject(rset);
				}
				if( o2 != null ){
					
					// The casts assume the decrypted object is a map holding maps under WORKSPACE
					// and SERVICE; a ClassCastException is caught below and treated as a failure.
					project   = (Map) o2;
					workspace = (Map) project.get( "WORKSPACE" );
					service   = (Map) project.get( "SERVICE" );
					
				}else{
					
					isNormal = false;
					
				}
					
			}else{
				
				isNormal = false;
				
			}
			
			rset.close();
			conn.close();
			
		} catch ( ClassNotFoundException e ) {
			
			e.printStackTrace();
			isNormal = false;
			
		}catch( SQLException e ){
			
			e.printStackTrace();
			isNormal = false;
			
		}catch (NullPointerException | EncryptionOperationNotPossibleException | ClassCastException e) {
			e.printStackTrace();
			isNormal = false;
		}catch (IOException e) {
			e.printStackTrace();
			isNormal = false;
		}finally{
			try {
				// Closes the connection on error paths where the try block did not reach its own
				// close.
				if (conn !=null && !conn.isClosed()) {
					conn.close();
				}
					
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		}
		
		// Runs during class loading, so any use of this class triggers the check and can end the
		// process.
		if( !isNormal )
			stopApp();
		
	}

	/**
	 * Logs an "invalid DOMAIN" banner and exits the JVM with status 0, so the exit status does not
	 * show that an error occurred.
	 */
	private static void stopApp() {
		
		LOG.info( "--------------------------------------------------------------------------------" );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- invalid DOMAIN" );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "-- " );
		LOG.info( "--------------------------------------------------------------------------------" );
		System.exit(0);
	    Runtime.getRuntime().exit(0);
	    
	}
	
	public static Map<String, Object> getProject(){
		
		return project;
		
	}

	public static Object getAltibaseServiceObject(ResultSet rset) throws EncryptionOperationNotPossibleException, SQLException,
			IOException, ClassNotFoundException {
		// Column 1 is SERVICE, the only selected column; the blob is copied into memory in
		// 1024-byte reads before it is decrypted.
		Blob blob = rset.getBlob(1);
	    InputStream in = blob.getBinaryStream();
	    try {
	    
		ByteArrayOutputStream bao = new ByteArrayOutputStream(); 
		int length;
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize]; 
		while ((length = in.read(buffer)) != -1) {
		System.out.println("writing " + length + " bytes");
		bao.write(buffer,0,length);
		}
		
	    StandardPBEByteEncryptor encryptor = new StandardPBEByteEncryptor();
	    encryptor.setPassword(ENCRYPTOR_PASSWORD);
	    
	    // Decryption fails with EncryptionOperationNotPossibleException if ENCRYPTOR_PASSWORD
	    // differs from the one used when the row was written; the static block treats that as a
	    // failure.
	    byte[] decrypted = encryptor.decrypt(bao.toByteArray());
	    
	    ByteArrayInputStream decryptedStream = new ByteArrayInputStream(decrypted);
		ObjectInputStream ois = new ObjectInputStream(decryptedStream);
		Object object = ois.readObject();
		ois.close();
			
		return object;
	    } finally {
		in.close();
	    }
	}

	public static Object getMySqlOrPostGISServiceObject(ResultSet rset) throws SQLException,
			IOException, ClassNotFoundException {
		StandardPBEByteEncryptor encryptor = new StandardPBEByteEncryptor();
		encryptor.setPassword( ENCRYPTOR_PASSWORD );
		// MySQL and PostGIS return the column directly as a byte array, so no streaming is needed
		// before decryption.
		byte[] decrypted =  encryptor.decrypt(rset.getBytes(1)); 
		ByteArrayInputStream decryptedStream = new ByteArrayInputStream(decrypted);
		ObjectInputStream ois = new ObjectInputStream(decryptedStream);
		Object object = ois.readObject();
		ois.close();
		return object;
	}

	public static Object getOracleServiceObject(ResultSet rset) {
		BLOB blob = null;
		Object o = null;
		try {
			// Oracle reads the column by the name SERVICE. Exceptions are printed and swallowed,
			// and null is returned, which makes the static block stop the application.
			blob = ((OracleResultSet)rset).getBLOB("SERVICE");
			long blobLength = blob.length();  
			int chunkSize = blob.getChunkSize(); 
			o = getService(blob, blobLength, chunkSize);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	public static Map<String, Object> getService(){
		
		return service;
		
	}

	private static Object getService(BLOB blob, long blobLength, int chunkSize)
			throws SQLException, IOException, ClassNotFoundException {
		byte[] binaryBuffer = new byte[chunkSize];  
		ByteArrayOutputStream bao = new ByteArrayOutputStream(); 
		// Blob positions start at 1. For example, with length 10000 and chunk size 4096, reads
		// start at 1, 4097 and 8193, and the last read returns 1808 bytes, so only bytesRead bytes
		// are written each time.
		for (int position = 1; position <= blobLength; position += chunkSize)  
		{ 
			int bytesRead = blob.getBytes(position, chunkSize, binaryBuffer);   
			bao.write(binaryBuffer, 0, bytesRead); 
		} 
		StandardPBEByteEncryptor encryptor = new StandardPBEByteEncryptor();
		  encryptor.setPassword(ENCRYPTOR_PASSWORD);
		  byte[] decrypted =  encryptor.decrypt(bao.toByteArray()); 
		  ByteArrayInputStream decryptedStream = new ByteArrayInputStream(decrypted);
		  ObjectInputStream ois = new ObjectInputStream(decryptedStream);
		  Object object = ois.readObject();
		  ois.close();
		return object;
	}
	
	public static String getDomain(){
		
		// Falls back to "O2MAP" when the settings have no "domain" key.
		String domain = "O2MAP";
		boolean domainexists = Config.containsKey( "domain" );
		if( domainexists )
			domain = Config.getString( "domain" );
		return domain;
	}
	
	public static List<JDBCConnection> getJDBCConnections(){
		
		// Every workspace getter returns null when the configuration failed to load. Each one
		// casts the entry under its own key without checking, so a missing key also gives null.
		if( workspace == null )
			return null;
		return (List<JDBCConnection>) workspace.get( "ConnectionManager" );
		
	}
	
	public static List<ObservationStore> getObservationStores(){
		
		if( workspace == null )
			return null;
		return (List<ObservationStore>) workspace.get( "ObservationManager" );
		
	}
	
	public static List<FeatureStoreConfig> getFeatureStores(){
		
		if( workspace == null )
			return null;
		return (List<FeatureStoreConfig>) workspace.get( "FeatureManager" );
		
	}
	
	public static List<RasterStoreConfig> getCoverageStores(){
		
		if( workspace == null )
			return null;
		return  (List<RasterStoreConfig>) workspace.get( "CoverageManager" );
		
	}
	
	public static List<ISOMetadataStoreConfig> getMetadataStores(){
		
		if( workspace == null )
			return null;
		return  (List<ISOMetadataStoreConfig>) workspace.get( "MetadataManager" );
		
	}
	
	public static List<RenderableStoreConfig> getRenderableStores(){
		
		if( workspace == null )
			return null;
		return (List<RenderableStoreConfig>) workspace.get( "RenderableManager" );
		
	}
	
	public static List<BatchedMTFileStoreConfig> getBatchedMTStores(){
		
		if( workspace == null )
			return null;
		return  (List<BatchedMTFileStoreConfig>) workspace.get( "BatchedMTManager" );
		
	}
	
	/**
	 * Compares only the local part of the name, ignoring its namespace, and returns the envelope
	 * of the first match. A store's SDE list is searched only when its simple SQL list is null.
	 * The method returns null when nothing matches.
	 */
	public static Envelope getEnvelope( QName layerName ){
		
		if( getFeatureStores() == null )
			return null;
		for( FeatureStoreConfig featureStore : getFeatureStores() ){
			
			if( featureStore.getSimpleSQLFeatureStore() != null ){
				
				for( SimpleSQLFeatureStoreConfig simple : featureStore.getSimpleSQLFeatureStore() ){
					
					if( layerName.getLocalPart().equals( simple.getFeatureTypeName() ) )
						return simple.getEnvelope();
					
				}
				
			}else if( featureStore.getSdeSQLFeatureStore() != null ){
				
				for( SDESQLFeatureStoreConfig sde : featureStore.getSdeSQLFeatureStore() ){
					
					if( layerName.getLocalPart().equals( sde.getFeatureTypeName() ) )
						return sde.getEnvelope();
					
				}
				
			}
			
		}
		
		return null;
		
	}
	
	public static ApplicationContext getContext(){
		
		return ctx;
		
	}
	
	/**
	 * Throws NullPointerException if called before Spring has set the context.
	 */
	public static Object getBean( String beanName ){
		
		return ctx.getBean( beanName );
		
	}
	
	public static boolean containsBean( String beanName ){
		
		return ctx.containsBean( beanName );
	}
	
	public static ConfigurableListableBeanFactory getFactory() {
		
		return factory;
	
	}
	
	public static void registerDataSource( 
			String dataSourceId, 
			String driverClassName,
			String connectURI, 
			String user, 
			String password 
			){
		
		// For id "gis" this registers "gis", "sessionFactory_gis", "hibernateTemplate_gis",
		// "geo2HibernateDaoSupport_gis", "transactionManager_gis" and "transactionTemplate_gis".
		// The later beans refer to the earlier ones by these names. Any exception is printed and
		// not rethrown, so callers cannot tell that registration failed.
		try{
			
			DefaultListableBeanFactory autowireCapableBeanFactory = 
					(DefaultListableBeanFactory)getContext().getAutowireCapableBeanFactory();  
		
			BeanDefinitionBuilder dataSource = BeanDefinitionBuilder.rootBeanDefinition( BasicDataSource.class );
			dataSource.addPropertyValue( "driverClassName", driverClassName );
			dataSource.addPropertyValue( "url", connectURI );
			dataSource.addPropertyValue( "username", user );
			dataSource.addPropertyValue( "password", password );
			autowireCapableBeanFactory.registerBeanDefinition( dataSourceId, dataSource.getBeanDefinition() );
			
			BeanDefinitionBuilder sessionFactory = BeanDefinitionBuilder.rootBeanDefinition( LocalSessionFactoryBean.class );
			sessionFactory.addPropertyReference( "dataSource", dataSourceId );
			Properties hibernateProperties = new Properties();
			
			// The dialect is chosen from the URL prefix; an unknown prefix yields an empty dialect
			// string.
			hibernateProperties.put( "hibernate.dialect", getProperDialect( connectURI ) );
			
			sessionFactory.addPropertyValue( "hibernateProperties", hibernateProperties );
			autowireCapableBeanFactory.registerBeanDefinition( "sessionFactory_" + dataSourceId, sessionFactory.getBeanDefinition() );
			
			BeanDefinitionBuilder hibernateTemplate = BeanDefinitionBuilder.rootBeanDefinition( HibernateTemplate.class );
			hibernateTemplate.addPropertyReference( "sessionFactory", "sessionFactory_" + dataSourceId  );
			autowireCapableBeanFactory.registerBeanDefinition( "hibernateTemplate_" + dataSourceId, hibernateTemplate.getBeanDefinition() );

			BeanDefinitionBuilder geo2HibernateDaoSupport = BeanDefinitionBuilder.rootBeanDefinition( Geo2HibernateDao.class );
			geo2HibernateDaoSupport.addPropertyReference( "sessionFactory", "sessionFactory_" + dataSourceId );
			autowireCapableBeanFactory.registerBeanDefinition( HIBERNATE_DAO_SUPPORT_PREFIX + dataSourceId, geo2HibernateDaoSupport.getBeanDefinition() );
			
			BeanDefinitionBuilder transactionManager = BeanDefinitionBuilder.rootBeanDefinition( HibernateTransactionManager.class );
			transactionManager.addPropertyReference( "sessionFactory", "sessionFactory_" + dataSourceId );
			autowireCapableBeanFactory.registerBeanDefinition( "transactionManager_" + dataSourceId, transactionManager.getBeanDefinition() );

			BeanDefinitionBuilder transactionTemplate = BeanDefinitionBuilder.rootBeanDefinition( TransactionTemplate.class );
			transactionTemplate.addPropertyReference( "transactionManager", "transactionManager_" + dataSourceId );
			autowireCapableBeanFactory.registerBeanDefinition( "transactionTemplate_" + dataSourceId, transactionTemplate.getBeanDefinition() );		
			
			// Creates the new singletons immediately, so misconfigured connection settings surface
			// here and are caught by the handler below.
			autowireCapableBeanFactory.preInstantiateSingletons();
			
		}catch( Exception e ){
			
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Matches on URL prefixes only. For an unrecognised prefix the InvalidDialectException is
	 * printed and caught here, and "" is returned.
	 */
	public static String getProperDialect( String connectURI ){
		
		String dialect = "";
		
		if( connectURI.startsWith("jdbc:oracle:thin:") )
			dialect = "org.hibernatespatial.oracle.OracleSpatial10gDialect";
		else if( connectURI.startsWith("jdbc:postgresql:") )
			dialect = "org.hibernatespatial.postgis.PostgisDialect";
		else if( connectURI.startsWith("jdbc:Altibase:") )
			dialect = "com.cybevia.commons.orm.hibernatespatial.altibase.AltibaseDialect";
		else if( connectURI.startsWith("jdbc:mysql:") )
			dialect = "org.hibernatespatial.mysql.MySQLSpatialDialect";
		else{
			try {
				throw new InvalidDialectException( connectURI );
			} catch (InvalidDialectException e) {
				e.printStackTrace();
			}
			
		}
		
		return dialect;
		
	}
	
	public static boolean isOracle(String connectURI) {
		return connectURI.startsWith("jdbc:oracle:thin:");
	}
	
	public static boolean isPostGIS(String connectURI) {
		return connectURI.startsWith("jdbc:postgresql:");
	}
	
	public static boolean isAltibase(String connectURI) {
		return connectURI.startsWith("jdbc:Altibase:");
	}
	
	public static boolean isMySql(String connectURI) {
		return connectURI.startsWith("jdbc:mysql://");
	}
	
	public static Geo2HibernateDao getGeo2HibernateDao( String connId ){
		
		Geo2HibernateDao geo2HibernateDao = null;

		try{
			
			// The lookup is case sensitive; connId must match the id given to registerDataSource
			// exactly.
			geo2HibernateDao = (Geo2HibernateDao)O2map2Context.getBean( O2map2Context.HIBERNATE_DAO_SUPPORT_PREFIX + connId );
			
		}catch( NoSuchBeanDefinitionException e ){
			
			// On a miss the banner is logged once for each existing DAO bean name, to help spot a
			// case mismatch. The method then returns null instead of throwing.
			for( String beanName : ctx.getBeanNamesForType( Geo2HibernateDao.class )){
				
				LOG.info( "--------------------------------------------------------------------------------" );
				LOG.info( "-- " );
				LOG.info( "-- " );
				LOG.info( "Geo2HibernateDao not found.. Check these Geo2HibernateDaos below..." );
				LOG.info( beanName );
				LOG.info( "Check the upper or lower case..." );
				LOG.info( "-- " );
				LOG.info( "-- " );
				LOG.info( "--------------------------------------------------------------------------------" );
				
			}
			
		}
		
		return geo2HibernateDao;
		
	}
	
	/**
	 * Hands out a WKBConnection over the pool's own handle, so that closing it returns the
	 * connection to the pool.
	 */
	public static WKBConnection getConnection( String connId ) throws SQLException{
		
		Connection conn = ConnectionManager.getConnection( connId );	
		
		return new WKBConnection( conn );
		
	}
	
}
