package nortania;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * One side of a 3-way merge as it was last loaded: its file and the file's encoding. The side
 * made with no arguments has no file.
 */
public final class DiffTarget
{
    public DiffTarget()
    {
        this( null, EncodingSetting.empty() );
    }


    public DiffTarget( File file, EncodingSetting root )
    {
        this.file = file;
        this.root = root;
    }


    public final File getFile()
    {
        return file;
    }


    public final EncodingSetting getRoot()
    {
        return root;
    }


    /**
     * A side with a file can be edited.
     */
    public final boolean isEditable()
    {
        return file != null;
    }


    /**
     * Whether the side's file is there to load its content from.
     */
    public final boolean isLoaded()
    {
        return file != null && file.isFile();
    }


    /**
     * Reads the file in its encoding and appends its lines, without their line breaks, to the
     * document, each line attached to the marker.
     */
    public final void load( SearchDocument document, Marker marker, ProgressListener2 progressListener )
        throws IOException
    {
        progressListener.setMessage( "Loading '" + file.getAbsolutePath() + "'" );
        List lines;
        Reader reader = root.getReaderFactory().openReader( new FileInputStream( file ) );
        try
        {
            lines = new LineListReader().readLines( reader );
        }
        finally
        {
            reader.close();
        }

        int range = lines.size();
        for( int i = 0; i < range; ++i )
        {
            String line = (String) lines.get( i );
            if( line.endsWith( "\n" ) )
            {
                line = line.substring( 0, line.length() - 1 );
            }
            document.applyEdit( line, marker );
            progressListener.setProgress( (double) ( i + 1 ) / range );
        }
    }

    private final File file;
    private final EncodingSetting root;
}
