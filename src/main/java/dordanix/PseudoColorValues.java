/*
 * Fills GDAL color tables in place with fixed palettes, mapping 8-bit indices from 0 to 255 to
 * java.awt.Color values, with one method per kind of band layer. Most methods first paint
 * contiguous index ranges with ascending loops, then rewrite a few single indices. The last write
 * to an index wins, so the order of statements decides the final color. The class holds no fields,
 * and the only shared state is the ColorTable the caller passes in and keeps owning. No method
 * calls another, so they may run in any order or on separate tables.
 */
package dordanix;

import java.awt.Color;

import org.gdal.gdal.ColorTable;

/**
 * Stateless holder for the palette methods, so any instance gives the same results. Each method
 * changes its argument and returns nothing, and a null table throws NullPointerException at the
 * first SetColorEntry call.
 */
public class PseudoColorValues {
    
    /**
     * Bins here are about 19 indices wide: blue at 0 to 8, then ten bins from red-orange through
     * yellow and light green to dark green ending at 200, and white from 201 to 254. Compare
     * setNDVIPseudoColorValues, whose low bins are narrower. Index 45 falls in 28 to 46 here and
     * comes out orange (255,127,0), but it falls in 41 to 60 there and comes out light green
     * (183,244,132).
     */
    public void setNDVIPseudoColorValues_OCM2(ColorTable ndviPsuedoColorTable){
        //Setting color scheme for NDVI Band
        for(int i = 0; i <= 8; i++){ 
            // The three-argument Color constructor gives full alpha, so this blue is as opaque as
            // the four-argument entries below.
            ndviPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 255));
        }
        for(int i = 9; i <= 27; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 51, 0, 255));
        }
        for(int i = 28; i <= 46; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 127, 0, 255));
        }
        for(int i = 47; i <= 65; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 191, 0, 255));
        }
        for(int i = 66; i <= 84; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 85; i <= 103; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(183, 244, 132, 255));
        }
        for(int i = 104; i <= 122; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(145, 226, 104, 255));
        }
        for(int i = 123; i <= 141; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(40, 214, 45, 255));
        }
        for(int i = 142; i <= 161; i++){ 
            // This bin spans 142 to 161, twenty indices, one more than the bins before it.
            ndviPsuedoColorTable.SetColorEntry(i, new Color(94, 145, 84, 255));
        }
        for(int i = 162; i <= 180; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(38, 109, 58, 255));
        }
        for(int i = 181; i <= 200; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(25, 48, 25, 255));
        }
        // This range also covers 240 and 250, so the single-index loops below must stay after it,
        // or their colors would be painted over with white.
        for(int i = 201; i <= 254; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        
        // Traced for index 240, the loop above writes white, then this writes blue, so the table
        // ends with blue at 240.
        for(int i = 240; i <= 240; i++){ //tcloud 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 255, 255));
        }
        
        // Writes the same white that 250 already got from the 201 to 254 loop, so 250 stays white
        // even if that loop's color changes.
        for(int i = 250; i <= 250; i++){ //clouds and clouds shadows
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        
        // Index 255 lies outside every range loop above, so this is its only write here and it
        // ends up black.
        for(int i = 255; i <= 255; i++){ //undefined_place_holder
            ndviPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 0, 255));
        }        
    }

    /**
     * Ten bins of twenty indices up to 200, except the first, which holds 21 (0 to 20). The colors
     * and the 240, 250 and 255 overrides match the NDVI OCM2 palette, but there is no blue bin at
     * the bottom.
     */
    public void setVFPseudoColorValues_OCM2(ColorTable vfPsuedoColorTable){
         //setting colour scheme for VF_water/land mask layer
        
        for(int i = 0; i <= 20; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 51, 0, 255));
        }
        for(int i = 21; i <= 40; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 127, 0, 255));
        }
        for(int i = 41; i <= 60; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 191, 0, 255));
        }
        for(int i = 61; i <= 80; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 81; i <= 100; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(183, 244, 132, 255));
        }
        for(int i = 101; i <= 120; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(145, 226, 104, 255));
        }
        for(int i = 121; i <= 140; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(40, 214, 45, 255));
        }
        for(int i = 141; i <= 160; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(94, 145, 84, 255));
        }
        for(int i = 161; i <= 180; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(38, 109, 58, 255));
        }
        for(int i = 181; i <= 200; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(25, 48, 25, 255));
        }
        // As in the NDVI OCM2 method, the three overrides below rely on running after this white
        // range.
        for(int i = 201; i <= 254; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        
        for(int i = 240; i <= 240; i++){ //tcloud 
            vfPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 255, 255));
        }
        
        for(int i = 250; i <= 250; i++){ //clouds and clouds shadows
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        
        for(int i = 255; i <= 255; i++){ //undefined_place_holder
            vfPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 0, 255));
        }    
    }

    /**
     * From index 21 upward this follows the VF OCM2 palette, but index 0 gets black. Nothing is
     * written for 1 to 20, so those entries keep whatever the caller's table held before the call.
     */
    public void setWaterPseudoColorValues_OCM2(ColorTable waterPsuedoColorTable){
        //setting colour scheme for water/land mask layer
        
        for(int i = 0; i <= 0; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 0, 255));
        }
        for(int i = 21; i <= 40; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(255, 127, 0, 255));
        }
        for(int i = 41; i <= 60; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(255, 191, 0, 255));
        }
        for(int i = 61; i <= 80; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 81; i <= 100; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(183, 244, 132, 255));
        }
        for(int i = 101; i <= 120; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(145, 226, 104, 255));
        }
        for(int i = 121; i <= 140; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(40, 214, 45, 255));
        }
        for(int i = 141; i <= 160; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(94, 145, 84, 255));
        }
        for(int i = 161; i <= 180; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(38, 109, 58, 255));
        }
        for(int i = 181; i <= 200; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(25, 48, 25, 255));
        }
        for(int i = 201; i <= 254; i++){ 
            waterPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        
        for(int i = 240; i <= 240; i++){ //tcloud 
            waterPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 255, 255));
        }
        
        for(int i = 250; i <= 250; i++){ //clouds and clouds shadows
            waterPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        
        for(int i = 255; i <= 255; i++){ //undefined_place_holder
            waterPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 0, 255));
        }        
    }
    
    /**
     * The bins are uneven: white for 0 to 4, then bins of six and ten indices up to 40,
     * twenty-index bins up to 120, then 121 to 150 and 151 to 200. For example, index 130 falls in
     * 121 to 150 and gets (38,109,58).
     */
    public void setNDVIPseudoColorValues(ColorTable ndviPsuedoColorTable){
        //Setting color scheme for NDVI Band
        for(int i = 0; i <= 4; i++){ 
            // The lowest indices share the same white used above 200.
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        for(int i = 5; i <= 10; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 51, 0, 255));
        }
        for(int i = 11; i <= 20; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 127, 0, 255));
        }
        for(int i = 21; i <= 30; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 191, 0, 255));
        }
        for(int i = 31; i <= 40; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 41; i <= 60; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(183, 244, 132, 255));
        }
        for(int i = 61; i <= 80; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(145, 226, 104, 255));
        }
        for(int i = 81; i <= 100; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(40, 214, 45, 255));
        }
        for(int i = 101; i <= 120; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(94, 145, 84, 255));
        }
        for(int i = 121; i <= 150; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(38, 109, 58, 255));
        }
        for(int i = 151; i <= 200; i++){ 
            ndviPsuedoColorTable.SetColorEntry(i, new Color(25, 48, 25, 255));
        }
        for(int i = 201; i <= 254; i++){ //250-254, clouds, water, and etc.
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        // This overrides the white that the loop above gave 240, so it only works while it comes
        // after that loop.
        for(int i = 240; i <= 240; i++){ //thick_cloud
            ndviPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 255, 255));
        }
        for(int i = 250; i <= 250; i++){ //thin_cloud/cloud_shadow
            ndviPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        for(int i = 255; i <= 255; i++){ //undefined_place_holder
            ndviPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 0, 255));
        }
    
        //reset color for NODATA
        ndviPsuedoColorTable.SetColorEntry(250, new Color(255, 255, 255, 255)); //ice/snow
        // These two calls run last, so whatever they set is what the table keeps for 250 and 255.
        // As written, they give the same white and black that the loops above already wrote.
        ndviPsuedoColorTable.SetColorEntry(255, new Color(0, 0, 0, 255));
    }
    
    /**
     * From 11 to 200 the bin edges match the NDVI palette, but 0 to 10 forms one red-orange bin.
     * Two bins use their own shades, (255,192,0) and (24,153,45). Index 240 stays white because no
     * override for it follows.
     */
    public void setVFPseudoColorValues(ColorTable vfPsuedoColorTable){
        //Setting color scheme for Vegetation Fractions Band
        for(int i = 0; i <= 10; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 51, 0, 255));
        }
        for(int i = 11; i <= 20; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 127, 0, 255));
        }
        for(int i = 21; i <= 30; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 192, 0, 255));
        }
        for(int i = 31; i <= 40; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 41; i <= 60; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(183, 244, 132, 255));
        }
        for(int i = 61; i <= 80; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(145, 226, 104, 255));
        }
        for(int i = 81; i <= 100; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(40, 214, 45, 255));
        }
        for(int i = 101; i <= 120; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(24, 153, 45, 255));
        }
        for(int i = 121; i <= 150; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(38, 109, 58, 255));
        }
        for(int i = 151; i <= 200; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(25, 48, 25, 255));
        }
        // Unlike the NDVI loops, this runs through 255, so the call below is what gives 255 black;
        // without it 255 would stay white.
        for(int i = 201; i <= 255; i++){ 
            vfPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        vfPsuedoColorTable.SetColorEntry(250, new Color(255, 255, 255, 255));
        // Must come after the loop above, which last wrote white here.
        vfPsuedoColorTable.SetColorEntry(255, new Color(0, 0, 0, 255));
    }
    
    
    /**
     * Nine bins run from dark blue through cyan and green to yellow and red. They hold twenty
     * indices each from 0 to 159, and a wider red bin covers 160 to 200. Above 200 everything is
     * white, with the same 240, 250 and 255 overrides as the NDVI palettes.
     */
    public void setVisibleAlbedoPseudoColorValues(ColorTable visAlbedoPsuedoColorTable){
        for(int i = 0; i <= 19; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 179, 255));
        }
        for(int i = 20; i <= 39; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 179, 255, 255));
        }
        for(int i = 40; i <= 59; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 255, 255, 255));
        }
        for(int i = 60; i <= 79; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 255, 179, 255));
        }
        for(int i = 80; i <= 99; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 255, 0, 255));
        }
        for(int i = 100; i <= 119; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(179, 255, 0, 255));
        }
        for(int i = 120; i <= 139; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 140; i <= 159; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 179, 0, 255));
        }
        for(int i = 160; i <= 200; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 0, 0, 255));
        }
        for(int i = 201; i <= 255; i++){ 
            visAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        // These three calls must follow the 201 to 255 loop. For index 240 the loop writes white
        // and this call writes blue, which is the final color.
        visAlbedoPsuedoColorTable.SetColorEntry(240, new Color(0, 0, 255, 255));
        visAlbedoPsuedoColorTable.SetColorEntry(250, new Color(255, 255, 255, 255));
        visAlbedoPsuedoColorTable.SetColorEntry(255, new Color(0, 0, 0, 255));
    }
    
    
    /**
     * Writes the same colors over the same index ranges as setVisibleAlbedoPseudoColorValues, but
     * the values are repeated rather than shared, so a change to one palette does not carry over
     * to the other.
     */
    public void setBroadbandAlbedoPseudoColorValues(ColorTable bbAlbedoPsuedoColorTable){
        for(int i = 0; i <= 19; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 0, 179, 255));
        }
        for(int i = 20; i <= 39; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 179, 255, 255));
        }
        for(int i = 40; i <= 59; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 255, 255, 255));
        }
        for(int i = 60; i <= 79; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 255, 179, 255));
        }
        for(int i = 80; i <= 99; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(0, 255, 0, 255));
        }
        for(int i = 100; i <= 119; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(179, 255, 0, 255));
        }
        for(int i = 120; i <= 139; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 0, 255));
        }
        for(int i = 140; i <= 159; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 179, 0, 255));
        }
        for(int i = 160; i <= 200; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 0, 0, 255));
        }
        for(int i = 201; i <= 255; i++){ 
            bbAlbedoPsuedoColorTable.SetColorEntry(i, new Color(255, 255, 255, 255));
        }
        // Same override order as in the visible albedo method; moving these above the loop would
        // leave 240 white and 255 white.
        bbAlbedoPsuedoColorTable.SetColorEntry(240, new Color(0, 0, 255, 255));
        bbAlbedoPsuedoColorTable.SetColorEntry(250, new Color(255, 255, 255, 255));
        bbAlbedoPsuedoColorTable.SetColorEntry(255, new Color(0, 0, 0, 255));
    }
    /**
     * Sets only four entries: black at 0 and 255, blue at 100 and white at 250. Every other index
     * keeps the value it had in the caller's table.
     */
    public void setWaterLayerPseudoColorValues(ColorTable waterLayerPsuedoColorTable){
        waterLayerPsuedoColorTable.SetColorEntry(0, new Color(0, 0, 0, 255));
        waterLayerPsuedoColorTable.SetColorEntry(100, new Color(0, 0, 255, 255));
        waterLayerPsuedoColorTable.SetColorEntry(250, new Color(255, 255, 255, 255));
        waterLayerPsuedoColorTable.SetColorEntry(255, new Color(0, 0, 0, 255));
    }
}
