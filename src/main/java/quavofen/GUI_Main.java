/*
 * Desktop window for choosing a NetCDF input file and a GeoTIFF output path, then starting a
 * conversion object built from the two paths. The NC Browse handler checks that the chosen file
 * exists and is readable, and that it opens through both NetcdfFile and NetcdfDataset. It closes
 * both again and only then records the path. The output Select handler forces a .tif ending,
 * checks that the folder can be written and may delete an existing file of that name. The two
 * read-only text fields are the shared state: the browse handlers fill them and blank them on
 * failure, the convert handler reads them, and the progress bar value decides whether closing the
 * window is refused or confirmed.
 */
package quavofen;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

import ucar.nc2.NetcdfFile;
import ucar.nc2.dataset.NetcdfDataset;

/**
 * The frame passes itself into the conversion object. Its public buttons, progress bar and
 * disableProcessRelatedItems let any code holding the frame lock the inputs and report on a run.
 */
public class GUI_Main extends JFrame { 
    
    /**
     * The first two names are copied from the text fields when Create GeoTiff is pressed; Clear
     * resets all three to empty strings.
     */
    String ncFileName1, tifFilName1, geoTifFilName1; // this is geotiff file name
    /**
     * Holds the latest conversion object made by the convert handler; each press replaces it, and
     * Clear only drops the reference.
     */
    NCToTiffConversion_Thread obj_ncConvertThread = null; // NC conversion thread
    
    /**
     * Zeroed by Clear together with the file names.
     */
    int imgWidth, imgHeight; // height and width of the input matrix

    int rows=0, cols=0;
    double ulLat=0, ulLon=0, lrLat=0, lrLon=0, xResolution=0, yResolution=0; 

    public double latOffsetPerPixel=0, longOffsetPerPixel=0;
    
    //NCFile
    NetcdfFile ncFile = null;
    /**
     * Declared with the NetcdfFile type but assigned a NetcdfDataset by the NC Browse handler.
     * After a successful check that handler has already closed it, so between clicks it refers to
     * a closed dataset.
     */
    NetcdfFile netcdfDatasetInputFile;    
    /**
     * Creates new form GUI_Main
     */
    public GUI_Main() throws IOException { 
        // initComponents must run first, because the icon call and every event handler act on the
        // frame and the controls it creates.
        initComponents();
        setResizable(false);
        // An IOException thrown while building the frame leaves the constructor; main then logs it
        // and never shows the window.
        logo logoImage=new logo();
        setIconImage(logoImage.generateLogo());
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All controls are created before any property or listener is set, so the listeners below
        // can reach every field.
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        ncFileNameTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        tiffFileNameTextField = new javax.swing.JTextField();
        convertButton = new javax.swing.JButton();
        tiffFileBrowseButton = new javax.swing.JButton();
        ncFileBrowseButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        bhuvanLabel = new javax.swing.JLabel();
        processProgressBar = new javax.swing.JProgressBar();
        nrscLabel = new javax.swing.JLabel();
        helpDisclaimerButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();

        // With DO_NOTHING_ON_CLOSE the close button does nothing by itself and formWindowClosing
        // decides. Without it Swing would hide the frame before that handler could refuse the
        // close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Oceansat-3 NC to Geotiff Conversion Utility");
        setBackground(new java.awt.Color(204, 204, 255));
        setResizable(false);
        // Both window events are forwarded to named handlers; the windowClosed handler is empty.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(204, 204, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        jLabel2.setText("Input NC");

        // Neither path field is editable, so its text can come only from the browse handlers and
        // Clear. The convert handler relies on that and checks the fields only for emptiness.
        ncFileNameTextField.setEditable(false);
        ncFileNameTextField.setBackground(new java.awt.Color(247, 223, 223));

        jLabel4.setText("Output GeoTIFF");

        tiffFileNameTextField.setEditable(false);
        tiffFileNameTextField.setBackground(new java.awt.Color(247, 223, 223));

        convertButton.setBackground(new java.awt.Color(204, 255, 204));
        // Font style 1 is bold at size 14, which sets the run button apart; the link labels below
        // use style 0, plain.
        convertButton.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        convertButton.setText("Create GeoTiff");
        convertButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                convertButtonActionPerformed(evt);
            }
        });

        tiffFileBrowseButton.setText("Select");
        tiffFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tiffFileBrowseButtonActionPerformed(evt);
            }
        });

        ncFileBrowseButton.setText("Browse");
        ncFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ncFileBrowseButtonActionPerformed(evt);
            }
        });

        clearButton.setText("Clear All");
        // Clear starts disabled, and its own handler disables it again after resetting the form.
        clearButton.setEnabled(false);
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        bhuvanLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        bhuvanLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This text is only a caption: the click handler opens an address fixed in code. The other
        // link label's click builds its address from the label text.
        bhuvanLabel.setText("bhoonidhi.nrsc.gov.in");
        bhuvanLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bhuvanLabelMouseClicked(evt);
            }
        });

        // With string painting on, the bar draws its current percentage as text. Its range stays
        // at the default 0 to 100, which formWindowClosing assumes.
        processProgressBar.setStringPainted(true);

        nrscLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        nrscLabel.setText("www.nrsc.gov.in");
        nrscLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                nrscLabelMouseClicked(evt);
            }
        });

        helpDisclaimerButton.setText("Help & Disclaimer");
        helpDisclaimerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpDisclaimerButtonActionPerformed(evt);
            }
        });

        jLabel5.setForeground(new java.awt.Color(0, 0, 255));
        jLabel5.setText("This is Beta version for user evaluation and feedback ");

        // Horizontal layout: a label column, the two path fields (424 wide by default) and a
        // button column at the top. Below them, the progress bar is 532 wide after a 68 gap and
        // the convert button 150 wide after a 261 gap. The two link labels are pushed to opposite
        // ends of the last row.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(68, 68, 68)
                        .addComponent(processProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 532, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel5)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel4)
                                            .addComponent(jLabel2))
                                        .addGap(21, 21, 21)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(ncFileNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                                            .addComponent(tiffFileNameTextField))
                                        .addGap(25, 25, 25))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addComponent(clearButton, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(170, 170, 170)))
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(helpDisclaimerButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(tiffFileBrowseButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(ncFileBrowseButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                            .addComponent(nrscLabel)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bhuvanLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addGap(0, 18, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(261, 261, 261)
                .addComponent(convertButton, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical order: notice line, NC row, output row, Help and Clear row, progress bar,
        // convert button, link labels. Controls within one row line up on their text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel5)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ncFileNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(ncFileBrowseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tiffFileNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(tiffFileBrowseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(helpDisclaimerButton)
                    .addComponent(clearButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(processProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addComponent(convertButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bhuvanLabel)
                    .addComponent(nrscLabel)))
        );

        // The content pane holds only jPanel1, which is stretched vertically to fill it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the frame to the panel's preferred size. Since resizing is off, that size
        // stays unless pack is called again, as the convert handler does.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Puts the form back into its input state. It re-enables the three controls that
     * disableProcessRelatedItems turns off, disables Clear itself and empties both path fields, so
     * a new run needs fresh selections.
     */
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        // Names are reset to empty strings, not null. Dropping the reference to the conversion
        // object does not stop it if it is still running. lastNCFilePath is kept, so the next save
        // dialog still opens in the last input's folder.
        ncFileName1="";tifFilName1="";geoTifFilName1="";
        obj_ncConvertThread=null;
        imgWidth = 0;imgHeight = 0;
        
        ncFileNameTextField.setText("");
        tiffFileNameTextField.setText("");

        clearButton.setEnabled(false);
        ncFileBrowseButton.setEnabled(true);
        tiffFileBrowseButton.setEnabled(true);
        convertButton.setEnabled(true);

        // A value of 0 puts formWindowClosing back on its confirm-exit branch instead of the wait
        // message.
        processProgressBar.setValue(0);
    }//GEN-LAST:event_clearButtonActionPerformed


    //Variables declaration start//GEN-BEGIN:variables
    String lastNCFilePath="";
    private javax.swing.JLabel bhuvanLabel;
    /**
     * Controls declared public can be read and changed by any code holding this frame, such as the
     * conversion object that receives it; the rest are used only by this class's handlers.
     */
    public javax.swing.JButton clearButton;
    public javax.swing.JButton convertButton;
    private javax.swing.JButton helpDisclaimerButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    public javax.swing.JPanel jPanel1;
    public javax.swing.JButton ncFileBrowseButton;
    private javax.swing.JTextField ncFileNameTextField;
    private javax.swing.JLabel nrscLabel;
    public javax.swing.JProgressBar processProgressBar;
    public javax.swing.JButton tiffFileBrowseButton;
    private javax.swing.JTextField tiffFileNameTextField;
    //Variables declaration end//GEN-END:variables

    private void ncFileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ncFileBrowseButtonActionPerformed
         // NCFile Selection Button event
        JFileChooser brJFC = new JFileChooser("");
        // FILES_ONLY keeps a folder from being returned as the selection.
        brJFC.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The first argument is only the filter's description, so the extension list holds just
        // "NC". The filter compares extensions without regard to case, so .nc files are listed
        // too, and the chooser's All Files filter stays available.
        FileNameExtensionFilter filter1 = new FileNameExtensionFilter( "nc","NC");
        brJFC.setFileFilter(filter1);
        // The dialog is modal with no parent, so it is centred on the screen rather than over this
        // frame.
        int status = brJFC.showOpenDialog(null);// show the open dialog
        if(status==JFileChooser.APPROVE_OPTION)
        {
            //extract file/folder path
            File ncFileLoc = brJFC.getSelectedFile(); // Gets the file selected by the user
            // The path is shown before any check, and every failure branch below blanks the field
            // again. After a rejected pick the convert handler therefore sees no input.
            ncFileNameTextField.setText(ncFileLoc.getAbsolutePath());
            File f=null;
            try{
                f = new File(ncFileLoc.getAbsolutePath());
            }
            catch(Exception ex)
            {
                ncFileNameTextField.setText("");
                System.out.println("Failed to open file....Properly Select Input NC File!"+ex.getMessage());
                JOptionPane.showMessageDialog(null, "Failed to open file....Properly Select Input NC File!", "Failed to open", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // A typed name that does not exist, or one that names a directory, is rejected here.
            if (!f.exists() || !f.isFile())
            {
                ncFileNameTextField.setText("");
                JOptionPane.showMessageDialog(this, "Selected file does not exists. Please choose correct nc file name....", "File does not exists", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if(!f.canRead())
            {
                ncFileNameTextField.setText("");
                JOptionPane.showMessageDialog(this, "Given NC file can not read...Please choose correct nc file name!", "Reading problem", JOptionPane.ERROR_MESSAGE);
                return;
            }

            try
            {
                // The second argument is the cancel task, passed as null. An IOException from an
                // unreadable or non-NetCDF file jumps to the catch below.
                ncFile = NetcdfFile.open(ncFileLoc.getAbsolutePath(),null);
                if(ncFile==null)
                {
                    ncFileNameTextField.setText("");
                    System.out.println("Check missing NC FileFormat libraries!");
                    JOptionPane.showMessageDialog(null, "Check missing NC FileFormat libraries!", "Libraries Problem", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The file is opened a second time through NetcdfDataset.openFile and wrapped in a
                // NetcdfDataset. A file that the plain open accepts but the dataset layer rejects
                // still fails here.
                netcdfDatasetInputFile = new NetcdfDataset(NetcdfDataset.openFile(ncFileLoc.getAbsolutePath(),null));                            
                if(netcdfDatasetInputFile==null)
                {
                    ncFileNameTextField.setText("");
                    System.out.println("Check missing NC FileFormat libraries!");
                    JOptionPane.showMessageDialog(null, "Check missing NC FileFormat libraries!", "Libraries Problem", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Both were opened only as a check, so they are closed again.
                ncFile.close();
                netcdfDatasetInputFile.close();
            }
            catch(Exception ex)
            {
                // On any failure lastNCFilePath keeps its earlier value, so the save dialog still
                // starts from the previous accepted input.
                ncFileNameTextField.setText("");
                System.out.println("Failed to open file....Properly Select Input NC File!");
                JOptionPane.showMessageDialog(null, "Failed to open file....Properly Select Input NC File!", "NC File opening error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // It is set only after every check and both opens succeed. The save dialog is given
            // this path and starts in its parent directory.
            lastNCFilePath=ncFileLoc.getAbsolutePath();
        }
    }//GEN-LAST:event_ncFileBrowseButtonActionPerformed

    /**
     * Shows the save dialog at the last accepted input path and normalises the name to a .tif
     * ending. It then checks that the folder can be written and deals with any existing file at
     * that name before leaving the path in the field.
     */
    private void tiffFileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tiffFileBrowseButtonActionPerformed
        JFileChooser brJFC = new JFileChooser(lastNCFilePath);
        brJFC.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The description is "tiff" and the extensions are tif, TIFF and TIF. Matching ignores
        // case, so both .tif and .tiff files are listed.
        FileNameExtensionFilter filter1 = new FileNameExtensionFilter( "tiff","tif","TIFF","TIF");
        brJFC.setFileFilter(filter1);
        int status = brJFC.showSaveDialog(null);// show the save dialog
        if(status == JFileChooser.APPROVE_OPTION)//escape and cancel both have not equal condition so only approve option is processed
        {
            File tifFileLoc = brJFC.getSelectedFile(); // get file from user
            String tempFileName = tifFileLoc.getAbsolutePath();
            // take last 4 chars of string
            String last4Chars = tempFileName.substring(tempFileName.length()-4);
            if(last4Chars.equalsIgnoreCase(".tif"))
            {
                tiffFileNameTextField.setText(tifFileLoc.getAbsolutePath());//set file
            }
            else
            {
                tiffFileNameTextField.setText(tempFileName+".tif");
                tempFileName=tempFileName+".tif";
            }
            // Rebuilt from the final name, so the folder and existence checks below apply to the
            // path shown in the field, including any added ".tif".
            tifFileLoc = new File(tempFileName); // create file
            File tifParentFolder = tifFileLoc.getParentFile();
            
            // Only the folder's write permission is tested; the output file itself is not created
            // here.
            if(!tifParentFolder.canWrite())
            {
                tiffFileNameTextField.setText("");
                System.out.println("Tif file can not be created...please check for permissions!");
                JOptionPane.showMessageDialog(this, "Tif file can not be created...Please check for permissions!", "File permissions error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tifFileLoc.exists())//if tif file already exists
            {
                System.out.println("Output tif file already exists...Do you want to delete?");
                // Only Yes deletes. No, Cancel or closing the dialog all blank the field, so the
                // convert handler refuses to run until another name is picked.
                int optionDel = JOptionPane.showConfirmDialog (this,"Output tif file already exists...Do you want to delete?","Delete output file?",JOptionPane.YES_NO_CANCEL_OPTION);
                if(optionDel==JOptionPane.YES_OPTION)
                {
                    try
                    {
                        // File.delete reports failure by returning false rather than throwing, so
                        // that case is turned into an exception to share the single error path.
                        // The file is removed now, at selection time, before any conversion
                        // starts; after a successful delete the field keeps the name.
                        if(!tifFileLoc.delete())
                            throw new IOException("delete returned false for "+tifFileLoc);
                    } catch (Exception e) {
                        System.out.println("Exception occured while deleting..."+e.getMessage());
                        JOptionPane.showMessageDialog(this, "Unable to delete existing tif file...!", "Exception", JOptionPane.ERROR_MESSAGE);
                        tiffFileNameTextField.setText("");
                    }
                }
                else
                {
                    tiffFileNameTextField.setText("");
                }
            }//end of check whether tif file exists
        }//end of getting outputfile properly from brower
    }//GEN-LAST:event_tiffFileBrowseButtonActionPerformed

    /**
     * Starts a run from the two text fields. The emptiness checks are the only validation here,
     * since the fields hold only paths that the browse handlers accepted.
     */
    private void convertButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_convertButtonActionPerformed
        try {
            ncFileName1=ncFileNameTextField.getText();
            // An empty field means no accepted input; the message is shown and nothing else
            // changes.
            if(ncFileName1.isEmpty() || ncFileName1==null)
            {
                JOptionPane.showMessageDialog(this, "Please enter nc file name....", "Empty input file name", JOptionPane.ERROR_MESSAGE);
                return;
            }
            tifFilName1=tiffFileNameTextField.getText();
            if(tifFilName1.isEmpty() || tifFilName1==null)
            {
                JOptionPane.showMessageDialog(this, "Please enter tiff file name....", "Empty output file name", JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // The frame passes itself along with both paths, so the conversion object can reach
            // this window's public controls.
            obj_ncConvertThread = new NCToTiffConversion_Thread(this, ncFileName1, tifFilName1);
            // The handler does not wait for the run; it re-packs the frame and returns. It
            // disables no controls itself, so pressing the button again builds and starts another
            // conversion object.
            obj_ncConvertThread.start();
            pack();
        } catch (Exception ex) {
            // Only exceptions thrown while constructing or starting the conversion object land
            // here; they are logged at SEVERE and reported in a dialog.
            Logger.getLogger(GUI_Main.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Exception occured in conversion process...Plese check input file!!!", "Exception", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_convertButtonActionPerformed

    private void nrscLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_nrscLabelMouseClicked
        try
        {
            // The label text, a host name, is turned into the link with an http scheme, so editing
            // the label changes where the click goes. Any failure, including a platform without
            // desktop browsing, ends in the error dialog.
            Desktop.getDesktop().browse(URI.create("http://"+nrscLabel.getText()));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Exception occured in NRSC website link opening!", "Exception", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_nrscLabelMouseClicked

    private void bhuvanLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bhuvanLabelMouseClicked
        try
        {
            // The address is fixed in code, so changing this label's text changes only what is
            // shown, not where the click goes.
            Desktop.getDesktop().browse(URI.create("http://www.bhoonidhi.nrsc.gov.in"));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Exception occured in Bhoonidhi website link opening!", "Exception", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_bhuvanLabelMouseClicked

    private void helpDisclaimerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpDisclaimerButtonActionPerformed
        // The help text sits in a scroll pane inside a panel, and the panel is passed as the
        // message of an option dialog.
        JPanel helpPanel = new JPanel();
        helpPanel.setSize(512, 512);
        helpPanel.setBounds(0, 0, 512, 512);

        // Read-only, 50 columns wide and wrapped at word boundaries, so long lines need no
        // horizontal scrolling.
        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setColumns(50);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        JScrollPane areaScrollPane = new JScrollPane(textArea);
        // The vertical bar is always shown and the viewport's preferred size is 500 by 200 pixels,
        // so the long text scrolls instead of growing the dialog.
        areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        areaScrollPane.setPreferredSize(new Dimension(500, 200));
        // FlowLayout lets the scroll pane keep its preferred size inside the panel.
        helpPanel.setLayout(new FlowLayout());
        helpPanel.add(areaScrollPane);

        //set actual message over here
        String message = "Help\n"
            + "This utility is for creating Geotiff file from NC data for Oceansat-3. \n"
            + "\nHardware and software requirements\n"
            + "Computer System with minimum 2 GB RAM and preinstalled Java Runtime Environment (JRE) Build 1.7 or higher. \n"
            + "\nUpdate Environment Variable Settings\n"
            + "Add Java installation directory at the end of \"path\" variable inside Environment Variable Settings of your system.\n"
            + "\nInvoking NC2G Program\n"
            + "Double click the run.bat file in windows system\n"
            + " (Or) \nType the following command in the command / terminal window of your operating system.\n"
            + "run.bat \n"
            + "\t\n(Give full path of java command & full path of O3NCToGeoTiff.jar in run.bat file incase if above command doesn't work)\n"
            + "\nIf your system is having more memory try allocating more memory to JVM using -Xmx option in run.bat file (Example: To allocate "
            + "4GB of memory:  -Xmx4096m )\n"
            + "\nDownload JRE\n"
            + "Java SE can be downloaded and installed from Oracle website (www.oracle.com)."
            + "\n"
            + "\nInput and Output requirement:\n"
            + "Input file should be in Oceansat-3 NC format. Output file format will always be in GeoTiff file.\n"
            + "\n"
            + "Disclaimer\n "
            + "This software product is provided by NRSC \"as is\" and conveys no license or title under any patent, copyright, "
            + "or mask work right to the product. "
            + "NRSC reserves the right to make changes in the software without notification. "
            + "NRSC also make no representation or warranty that such application will be suitable for the specified use without further "
            + "testing or modification. "
            + "There are inherent dangers in the use of any software, and you are solely responsible for determining whether this software "
            + "product is compatible with your computer and other software installed on your computer. "
            + "You are also solely responsible for the protection of your system and backup of your data, "
            + "and NRSC will not be liable for any damages you may suffer in connection with using, modifying, or distributing this "
            + "software.\n"
            + "\n"
            + "\nAbout\n"
            + "This software utility is developed for user to create Geotiff file from NC data of Oceansat-3. Following are the relevant "
            + "information regarding this:\n"
            + "\n"
            + "1. It is written in JAVA and does not require any additional library.\n"
            + "2. This is a Beta version and for user evaluation and feedback."
            + "\n3. Software uses Oceansat-3 NC format only.\n"
            + "\n"
            + "This project took advantage of netCDF software developed by UCAR/Unidta (http://doi.org/10/5065/D6H7OCW6)"
            + "\n"
            + "Acknowledgement for NCSA Hierarchical Data Format 5 Access\n"
            + "Support for the Hierarchical Data Format 5 (HDF5) uses software distributed through the authority granted by the following "
            + "copyright notice:\n"
            + "\n"
            + "Copyright Notice and License Terms for NetCDF Software Library and Utilities\n"
            + "\n"
            + "This project took advantage of netCDF software developed by UCAR/Unidata  \n"
            + "(http://doi.org/10.5065/D6H7OCW6 \n"
            + "\n"
            + "Unidata, (2012): Inegrated Data Viewer (IDV) version 3.1 [software]. Boulder, CO:UCAR/Unidata \n"
            + "(http://doi.org/10.5065/D6RN35XM) \n"
            + "\n"
            + "DISCLAIMER\n"
            + "\n"
            + "THIS SOFTWARE IS PROVIDED BY THE HDF GROUP AND THE CONTRIBUTORS \"AS IS\" WITH NO WARRANTY OF ANY KIND, EITHER EXPRESSED "
            + "OR IMPLIED. \n"
            + "In no event shall The HDF Group or the Contributors be liable for any damages suffered by the users arising out of the use "
            + "of this software, even if advised of the possibility of such damage. \n"
            + "\n";
        textArea.setText(message);
        // Under the default caret policy, setText leaves the caret at the end, which would scroll
        // the view to the bottom. Moving it to 0 opens the dialog at the top of the text.
        textArea.setCaretPosition(0); // set the cursor to beginning of text
        // The dialog is modal with no parent, so it is centred on the screen and blocks until
        // closed.
        JOptionPane.showMessageDialog(null, helpPanel, "Help & Disclaimer", JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_helpDisclaimerButtonActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }//GEN-LAST:event_formWindowClosed

    /**
     * Decides what the close button does, using the progress bar value as the only sign of a
     * running conversion.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Only values strictly between 0 and 100 count as running. At 40 the close is refused with
        // a message and the window stays open; at 0 (idle or after Clear) or 100 (finished) the
        // user is asked to confirm.
        if((processProgressBar.getValue()>0)&&(processProgressBar.getValue()<100))
        {
           JOptionPane.showMessageDialog(this, "Conversion process is running...Please wait!"); 
        }
        else
        {
            int confirmed = JOptionPane.showConfirmDialog(null, "Are you sure you want to exit the program?","Exit Program", JOptionPane.YES_NO_OPTION);
            if (confirmed == JOptionPane.YES_OPTION)
            {
              // dispose releases the frame rather than calling System.exit. The process ends only
              // once no displayable windows and no other live non-daemon threads remain.
              dispose();
            }
        }
    }//GEN-LAST:event_formWindowClosing
    /**
     * Turns off the Browse, Select and Create GeoTiff buttons, so the paths cannot change and no
     * second run can start from the window; Clear is left as it is. The Clear handler is the only
     * code in this class that turns them back on.
     */
    public void disableProcessRelatedItems()
    {
        convertButton.setEnabled(false);
        ncFileBrowseButton.setEnabled(false);
        tiffFileBrowseButton.setEnabled(false);
    }
    /**
     * The frame is built and shown inside invokeLater, so all Swing work happens on the event
     * dispatch thread; command-line arguments are ignored.
     */
    public static void main(String args[]) { 
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    new GUI_Main().setVisible(true);
                } catch (IOException ex) {
                    // If construction throws an IOException, the error is logged and no window
                    // appears.
                    Logger.getLogger(GUI_Main.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
}
