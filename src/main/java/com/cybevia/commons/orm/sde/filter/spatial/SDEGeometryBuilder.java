package com.cybevia.commons.orm.sde.filter.spatial;

import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeExtent;
import com.esri.sde.sdk.client.SeFilter;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeShape;
import com.esri.sde.sdk.client.SeShapeFilter;
import com.cybevia.feature.types.FeatureType;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

import org.geotools.arcsde.ArcSdeException;
import org.geotools.arcsde.data.ArcSDEGeometryBuilder;
import org.geotools.data.DataSourceException;

/* This class clips a JTS geometry to the layer extent, converts it to an SDE shape
 * and compiles the spatial operator to form a seFilter response. */
/**
 * Stores the filter properties for the candidate SDE Query. This filter is used in most spatial operators.
 * 
 */
public class SDEGeometryBuilder {

	/**
	 * The SDE geometry filter
	 * 
	 * @param env The Geometry object
	 * @param seLayer The SDE layer object
	 * @param featureType The FeatureType class represents the schema declaration for the SDE table. It stores information about the attributes
	 * along with datatypes,names,etc. 
	 * @param filterMethod The spatial operator.
	 * @return the shape filter, or null if it could not be built
	 */
	public static  SeFilter sdeFilter(Geometry env, SeLayer seLayer,FeatureType featureType,int filterMethod){
		SeShapeFilter filter = null;
		
		// A Polygon builder is used first because the layer extent is handled as a rectangle
		// shape.
		ArcSDEGeometryBuilder gb = ArcSDEGeometryBuilder.builderFor(Polygon.class);
		
		// create a ArcSDEGeometry
		SeExtent seExtent = seLayer.getExtent();
		// turn the extent to a seShape
		
	    SeShape shape;
		try{
			// The extent shape takes the layer's coordinate reference, the same one the query
			// shape is built with below.
			shape = new SeShape(seLayer.getCoordRef());
			shape.generateRectangle(seExtent);
	    	GeometryFactory gf = new GeometryFactory();
	    	
	    	// turn the seShape to ArcSDEGeometry
			Geometry layerEnv = gb.construct(shape,gf);
			// Clips the query geometry to the layer extent; the JTS result type depends on how the
			// two overlap.
			env = env.intersection(layerEnv);
			
			// Only the exact GeometryCollection class counts as empty here; subclasses such as
			// MultiPolygon take the builder path.
			SeShape clippedShape = null;
			// turn the local geometry to a seShape
			if (env.getClass() == GeometryCollection.class) {
				// the intersection is empty
				clippedShape = new SeShape(seLayer.getCoordRef());
			} else {
				// The builder is chosen again for the clipped result's own class, which may differ
				// from the input's.
				gb = ArcSDEGeometryBuilder.builderFor(env.getClass());
				clippedShape = gb.constructShape(env,seLayer.getCoordRef());
			}	
			// generate the filter
			filter =  new SeShapeFilter(featureType.getName().getLocalPart(),featureType.getDefaultGeometryPropertyDeclaration().getName().getLocalPart(),clippedShape,filterMethod);
		} catch (SeException e){
	    	// Failures are only printed; filter stays null and null is returned.
	    	e.printStackTrace();
	    } catch (DataSourceException e) {
			e.printStackTrace();
		} catch (ArcSdeException e) {
			e.printStackTrace();
		}
		return filter;
	}
	
}
