/*
 * Renders a scrollable JDBC result set as a text table drawn with box characters. It counts the
 * rows by moving to the last one, then copies the column labels and trimmed cell values into a
 * string grid. Next it finds each column's widest entry and draws a top border, the header row, a
 * separator, the data rows and a bottom border. The cursor is reset to before the first row on
 * return, so the result set can be read again.
 */
package General;

import java.sql.ResultSet;

public class RsFormater{
	public static String format(final ResultSet _rs)  throws Exception{
		String rv = "";
		_rs.last();
		int current = 0;
		// After last(), getRow gives the data row count, and the extra grid row holds the labels;
		// for example, 3 data rows make a 4-row grid.
		final String result[][] = new String[_rs.getRow() +1][_rs.getMetaData().getColumnCount()];
		final int lengths[] = new int[_rs.getMetaData().getColumnCount()];
		for(int i =0;i<lengths.length;i++){
			lengths[i] = 0;
		}
		_rs.beforeFirst();
		for(int i = 0;i<_rs.getMetaData().getColumnCount();i++){
			result[current][i] = _rs.getMetaData().getColumnLabel(i + 1);
		}
		current++;
		while(_rs.next()){
			for(int i = 1;i<= _rs.getMetaData().getColumnCount();i++){
				// Nulls become the text null, so the width pass never meets a null entry.
				if(_rs.getString(i)== null){
					result[current][i-1] = "null";
				}else{
					result[current][i-1] = _rs.getString(i).trim();
				}
			}
			current++;
		}
		for(int i = 0; i<result.length;i++){
			for(int j =0;j<result[i].length;j++){
				if(lengths[j] < result[i][j].length()){
					lengths[j] = result[i][j].length();
				}
			}
		}
		for(int i = 0; i<result.length;i++){
			if(i == 0){
				for(int j = 0;j<lengths.length;j++){
					if(j == 0){
						rv += "┌";
					}
					// Each segment has width plus two dashes. For example, width 5 gives 7 dashes,
					// matching the leading space, 5 characters and one pad space of a cell.
					for(int k = 0; k<= lengths[j]+1;k++){
						rv+= "-";
					}
					if(j == lengths.length - 1){
						rv+="┐";
					}else{
						rv+= "┬";
					}
				}
				rv+="\n";
			}
			for(int j = 0;j<result[i].length;j++){
				if(j==0){
					rv += "│ ";
				}else{
					rv += " ";
				}
				rv+=result[i][j];
				for(int k = result[i][j].length();k <= lengths[j];k++){
					rv+= " ";
				}
				rv += "│";
			}
			rv+="\n";
			if(i == 0){
				for(int j = 0;j<lengths.length;j++){
					if(j == 0){
						rv += "├";
					}
					for(int k = 0; k<= lengths[j]+1;k++){
						rv+= "-";
					}
					if(j == lengths.length - 1){
						rv+="┤";
					}else{
						rv+= "┼";
					}
				}
				rv+="\n";
			}
			if(i == result.length-1){
				for(int j = 0;j<lengths.length;j++){
					if(j == 0){
						rv += "└";
					}
					for(int k = 0; k<= lengths[j]+1;k++){
						rv+= "-";
					}
					if(j == lengths.length - 1){
						rv+="┘";
					}else{
						rv+= "┴";
					}
				}
			}
		}
		_rs.beforeFirst();
		return rv;
	}
}
